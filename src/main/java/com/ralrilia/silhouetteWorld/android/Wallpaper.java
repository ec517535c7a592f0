/*
 * Live wallpaper service hosting a libGDX app whose listener picks the scene and color theme from
 * shared preferences. The service stores its context and preferences in static fields that the
 * static listener reads. Each frame the listener refreshes the charging flag in SWHelper, renders
 * the active CoreWallpaper and clears the offset-changed flag. Scroll and preview callbacks write
 * SWHelper fields for the scenes to read. Resuming re-reads preferences and rebuilds the wallpaper
 * only when the scene or theme name changed.
 */
package com.ralrilia.silhouetteWorld.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.Color;
import com.ralrilia.silhouetteWorld.CoreWallpaper;
import com.ralrilia.silhouetteWorld.ForestSideWP;
import com.ralrilia.silhouetteWorld.GoneFishingWP;
import com.ralrilia.silhouetteWorld.SWColorTheme;
import com.ralrilia.silhouetteWorld.SWGradient;
import com.ralrilia.silhouetteWorld.SWGradientKey;
import com.ralrilia.silhouetteWorld.SWHelper;
import com.ralrilia.silhouetteWorld.SolarWindsWP;
import com.ralrilia.silhouetteWorld.TerminalWP;
import com.ralrilia.silhouetteWorld.UrbanWP;
import com.ralrilia.silhouetteWorld.WindfarmWP;

public class Wallpaper extends AndroidLiveWallpaperService {
	
	private static Context ctx;
	private static SharedPreferences prefs;
	
	@Override
	public void onCreateApplication() {
        super.onCreateApplication();
        PreferenceManager.setDefaultValues(this, R.xml.user_settings, true);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useCompass = false;
        cfg.useAccelerometer = false;
        cfg.useWakelock = false;
        // Disables sensors and wakelock, uses 2 multisample samples for antialiasing, and asks for
        // touch events in wallpaper mode.
        cfg.numSamples = 2;
        cfg.getTouchEventsForLiveWallpaper = true;
        // Set before initialize so the listener's render and resume find ctx and prefs already
        // assigned.
        ctx = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        ApplicationListener listener = new WallpaperListener();
        initialize(listener, cfg);
	}

	
	
	public static class WallpaperListener extends ApplicationAdapter implements AndroidWallpaperListener {
		
		private CoreWallpaper _activeWallpaper;
		private String _activeScene;
		private String _activeColorTheme;
		private boolean paused = false;
		
		public void render () {
			// The first frame builds the wallpaper lazily if resume has not already created it.
			if (_activeWallpaper == null)
				CheckWallpaperSceneAndTheme();
			if (paused) return;
			
			// Battery state is queried on every unpaused frame, so plugging in is seen on the next
			// frame.
			SWHelper.IsCharging = isPlugged(ctx);
			
			if (paused) return;
			_activeWallpaper.render();
			// Cleared after rendering, so PixelOffsetChanged stays true for the one frame after an
			// offsetChange call.
			SWHelper.PixelOffsetChanged = false;
		}
		
		public void pause() {
			paused = true;
		}
		public void resume() {
			paused = false;
			// Re-reading preferences on resume applies choices made in the settings screen while
			// the wallpaper was hidden.
			CheckWallpaperSceneAndTheme();
		}
		
		private boolean isPlugged(Context context) {
			// A null receiver returns the sticky battery broadcast without registering anything; a
			// missing status defaults to -1, which matches neither state and yields false.
			Intent plugged = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			int status = plugged.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING;
			boolean full = status == BatteryManager.BATTERY_STATUS_FULL;
			return charging || full;
		}
		
		@Override
		public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			SWHelper.PixelOffsetChanged = true;
			// Converts the fractional page offset to pixels, e.g. xOffset 0.5 on a 1080-wide
			// surface gives 540; the pixel offset arguments go unused.
			SWHelper.PixelOffset.set(Gdx.graphics.getWidth() * xOffset, Gdx.graphics.getHeight() * yOffset);
		}

		@Override
		public void previewStateChange(boolean isPreview) {
			SWHelper.IsPreviewState = isPreview;
		}

		@Override
		public void iconDropped(int x, int y) {
			// nothing to do when an icon is dropped on the home screen
		}
		
		private void CheckWallpaperSceneAndTheme() {
			String newSceneName = prefs.getString("prefActiveScene", "WindFarm");
			String newColorTheme = prefs.getString("prefActiveColorTheme", "DewDrops");
			SWHelper.Parallax = prefs.getBoolean("prefEnableParallax", true);
			
			// Missing preferences fall back to WindFarm and DewDrops; the first call always
			// rebuilds because the stored names start null and equals(null) is false.
			if (!newSceneName.equals(_activeScene) || !newColorTheme.equals(_activeColorTheme)) {
				if (_activeWallpaper != null)
					_activeWallpaper.dispose();
				SWColorTheme theme = ThemeNameToObject(newColorTheme);
				_activeWallpaper = SceneNameToWallpaper(newSceneName, theme);
			}
			
			_activeScene = newSceneName;
			_activeColorTheme = newColorTheme;
			
		}
		
		private SWColorTheme ThemeNameToObject(String themeName) {
			SWColorTheme theme;
			if (themeName.equals("Paper"))  {
				theme = new SWColorTheme();
				// Channels are 0 to 255 values divided by 255 into libGDX's 0 to 1 range, e.g.
				// 41/255 is about 0.16.
				theme.SilhouetteColor = new Color(234f/255f, 240f/255f, 241f/255f, 1);
				theme.BGColor = new SWGradient();
				theme.BGColor.Keys.add(new SWGradientKey(0, new Color(41f/255f, 128f/255f, 185f/255f, 1)));
				theme.BGColor.Keys.add(new SWGradientKey(1, new Color(52f/255f, 152f/255f, 219f/255f, 1)));
			} 
			else if (themeName.equals("Faith")) { 
				theme = new SWColorTheme();
				theme.SilhouetteColor = new Color(245f/255f, 245f/255f, 245f/255f, 1);
				theme.BGColor = new SWGradient();
				theme.BGColor.Keys.add(new SWGradientKey(0, new Color(111f/255f, 0f/255f, 0f/255f, 1)));
				theme.BGColor.Keys.add(new SWGradientKey(1, new Color(253f/255f, 41f/255f, 41f/255f, 1)));
			}
			else if (themeName.equals("Blister")) {
				theme = new SWColorTheme();
				theme.SilhouetteColor = new Color(81f/255f, 0f/255f, 0f/255f, 1);
				theme.BGColor = new SWGradient();
				theme.BGColor.Keys.add(new SWGradientKey(0, new Color(252f/255f, 106f/255f, 0f/255f, 1)));
				theme.BGColor.Keys.add(new SWGradientKey(1, new Color(253f/255f, 247f/255f, 41f/255f, 1)));
			} 
			else if (themeName.equals("Discovery")) {
				theme = new SWColorTheme();
				theme.SilhouetteColor = new Color(5f/255f, 0f/255f, 23f/255f, 1);
				theme.BGColor = new SWGradient();
				theme.BGColor.Keys.add(new SWGradientKey(0, new Color(0f/255f, 188f/255f, 156f/255f, 1)));
				theme.BGColor.Keys.add(new SWGradientKey(1, new Color(0f/255f, 0f/255f, 32f/255f, 1)));
			} 
			else if (themeName.equals("Sunrise")) {
				theme = new SWColorTheme();
				theme.SilhouetteColor = new Color(0f/255f, 0f/255f, 0f/255f, 1);
				theme.BGColor = new SWGradient();
				theme.BGColor.Keys.add(new SWGradientKey(0, new Color(255f/255f, 255f/255f, 181f/255f, 1)));
				// The keys at 0 and 0.2 carry the same color, so both ends of that span match
				// before the change toward the red key at 0.6.
				theme.BGColor.Keys.add(new SWGradientKey(0.2f, new Color(255f/255f, 255f/255f, 181f/255f, 1)));
				theme.BGColor.Keys.add(new SWGradientKey(0.6f, new Color(255f/255f, 89f/255f, 100f/255f, 1)));
				theme.BGColor.Keys.add(new SWGradientKey(1, new Color(0f/255f, 0f/255f, 0f/255f, 1)));
			}
			else if (themeName.equals("NewDawn")) {
				theme = new SWColorTheme();
				theme.SilhouetteColor = new Color(45f/255f, 17f/255f, 42f/255f, 1);
				theme.BGColor = new SWGradient();
				theme.BGColor.Keys.add(new SWGradientKey(0, new Color(116f/255f, 4f/255f, 51f/255f, 1)));
				theme.BGColor.Keys.add(new SWGradientKey(0.2f, new Color(116f/255f, 4f/255f, 51f/255f, 1)));
				theme.BGColor.Keys.add(new SWGradientKey(0.5f, new Color(229f/255f, 87f/255f, 74f/255f, 1)));
				theme.BGColor.Keys.add(new SWGradientKey(1, new Color(255f/255f, 211f/255f, 238f/255f, 1)));
			}
			else {
				// Any name not matched above, including the DewDrops default, gets this theme.
				theme = new SWColorTheme();
				theme.SilhouetteColor = new Color(0f/255f, 36f/255f, 52f/255f, 1);
				theme.BGColor = new SWGradient();
				theme.BGColor.Keys.add(new SWGradientKey(0, new Color(252f/255f, 148f/255f, 0f/255f, 1)));
				theme.BGColor.Keys.add(new SWGradientKey(1, new Color(41f/255f, 218f/255f, 253f/255f, 1)));
			}
			return theme;
			
		}
		
		private CoreWallpaper SceneNameToWallpaper(String sceneName, SWColorTheme theme) {
			Gdx.app.log("log", sceneName);
			// Unmatched names fall through to WindfarmWP, including the WindFarm default, which
			// matches none of these branches.
			if (sceneName.equals("GoneFishing")) return new GoneFishingWP(theme);
			else if (sceneName.equals("SolarWinds")) return new SolarWindsWP(theme);
			else if (sceneName.equals("Terminal")) return new TerminalWP(theme);
			else if (sceneName.equals("Urban")) return new UrbanWP(theme);
			else if (sceneName.equals("ForestSide")) return new ForestSideWP(theme);
			else return new WindfarmWP(theme);
		}
	}
}
