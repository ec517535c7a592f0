/*
 * Stand-in for the pause of GLSurfaceView's GL thread, for tests under Robolectric, whose own
 * shadow makes onPause and onResume do nothing. WallpaperHost plays the GL thread and, like it,
 * draws no frame while the view is paused.
 */
package com.ralrilia.silhouetteWorld.host;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {

	volatile boolean paused;

	@Implementation
	protected void onPause () {
		paused = true;
	}

	@Implementation
	protected void onResume () {
		paused = false;
	}
}
