/*
 * Activity with no UI of its own that, on start, opens the system live wallpaper picker and then
 * finishes itself.
 */
package com.ralrilia.silhouetteWorld.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class LWPPickerLauncher extends Activity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
	}
	
	@SuppressLint("InlinedApi")
	public void onStart() {
		super.onStart();
		
		Intent livePicker = new Intent();
		// API 16 and up accept ACTION_CHANGE_LIVE_WALLPAPER with a component extra that preselects
		// Wallpaper; older versions only get the generic chooser.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			livePicker.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			String packageName = Wallpaper.class.getPackage().getName();
			String className = Wallpaper.class.getCanonicalName();
			livePicker.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(packageName, className));			
		} else {
			livePicker.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);			
		}
		startActivityForResult(livePicker, 0);
		finish();
	}
}
