package com.ralrilia.silhouetteWorld.android;

import android.preference.PreferenceManager;

import com.ralrilia.silhouetteWorld.host.WallpaperHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the wallpaper for -Dscene and -Dtheme, plays -Dseconds of frames and prints what it logs
 * and the draw calls of the last frame: mvn -q test -Dtest=WallpaperStart -Dscene=Urban -Dtheme=Sunrise
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefActiveScene", System.getProperty("scene", "WindFarm"))
				.putString("prefActiveColorTheme", System.getProperty("theme", "DewDrops"))
				.commit();
		WallpaperHost host = new WallpaperHost(1080, 1920, false);
		int drawCalls = host.frames(60 * Integer.getInteger("seconds", 3));
		System.out.println("draw calls in the last frame: " + drawCalls);
		host.stop();
	}
}
