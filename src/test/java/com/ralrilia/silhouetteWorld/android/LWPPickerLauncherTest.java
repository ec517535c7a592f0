/*
 * Robolectric test that opening LWPPickerLauncher from the launcher intent starts the system live
 * wallpaper picker preset to this app's Wallpaper service and then finishes the launcher.
 */
package com.ralrilia.silhouetteWorld.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LWPPickerLauncherTest {

	@Test
	public void opensTheLiveWallpaperPickerWithThisWallpaperAndFinishes() throws PackageManager.NameNotFoundException {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() runs the full create-start-resume cycle, by which the picker must already be
		// started and the activity finishing.
		Activity launcher = Robolectric.buildActivity(LWPPickerLauncher.class, launch).setup().get();

		// The picker is started for a result, so its intent is read from the shadow's next
		// started-for-result activity.
		Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		ComponentName wallpaper = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(new ComponentName("com.ralrilia.silhouetteWorld.android", "com.ralrilia.silhouetteWorld.android.Wallpaper"),
				wallpaper);
		// the manifest declares that service, behind the wallpaper permission
		assertEquals("android.permission.BIND_WALLPAPER", launcher.getPackageManager().getServiceInfo(wallpaper, 0).permission);
		assertTrue(launcher.isFinishing());
	}
}
