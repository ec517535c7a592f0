/*
 * Stand-in for the Android wallpaper system and the GL thread, for tests under Robolectric, which
 * plays neither. It starts the Wallpaper service, asks it for its engine, attaches the engine, gives
 * it a surface and shows it, as the system does; it plays the GL thread (onSurfaceCreated,
 * onSurfaceChanged, onDrawFrame) while GLSurfaceView's own thread, which has no window, waits; and
 * it passes on the host's events: home-screen scroll, preview, visibility and battery state.
 */
package com.ralrilia.silhouetteWorld.host;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService.AndroidWallpaperEngine;
import com.ralrilia.silhouetteWorld.android.Wallpaper;

import java.lang.reflect.Field;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

public class WallpaperHost {

	private static final long FRAME_MILLIS = 16;

	public final Wallpaper service;
	private final ServiceController<Wallpaper> controller;
	private final AndroidWallpaperEngine engine;
	private final Object engineWrapper;
	private final AndroidGraphics graphics;
	private final GL10 gl;
	private int drawCalls;

	public WallpaperHost (int width, int height, boolean charging) {
		battery(charging);
		controller = Robolectric.buildService(Wallpaper.class).create();
		service = controller.get();
		engine = (AndroidWallpaperEngine)service.onCreateEngine();
		// The system attaches each engine to its wrapper, whose preview flag (false) isPreview() reads.
		engineWrapper = allocate("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", engineWrapper);

		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGB_565, width, height);

		EGL10 egl = (EGL10)EGLContext.getEGL();
		EGLConfig[] config = new EGLConfig[1];
		egl.eglGetConfigs(egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY), config, 1, new int[1]);
		gl = (GL10)egl.eglGetCurrentContext().getGL();
		graphics = (AndroidGraphics)service.getLiveWallpaper().getGraphics();
		graphics.onSurfaceCreated(gl, config[0]);
		graphics.onSurfaceChanged(gl, width, height);
		setVisible(true);
	}

	/** Plays frames 1/60 s apart and gives the draw calls of the last one drawn. */
	public int frames (int count) {
		for (int i = 0; i < count; i++) {
			frame();
			sleep(FRAME_MILLIS);
		}
		return drawCalls;
	}

	private void frame () {
		// Like GLSurfaceView's own thread, draw nothing while the view is paused.
		if (((ShadowGLSurfaceView)Shadow.extract(graphics.getView())).paused) return;
		ShadowGLES20.endFrame();
		graphics.onDrawFrame(gl);
		drawCalls = ShadowGLES20.endFrame();
	}

	/** The home screen scrolled to xOffset, 0 at the first page and 1 at the last. */
	public void scroll (float xOffset) {
		engine.onOffsetsChanged(xOffset, 0, 0, 0, 0, 0);
	}

	/** Shows or hides the wallpaper. Resuming waits for a frame, so frames are played meanwhile. */
	public void setVisible (boolean visible) {
		ReflectionHelpers.setField(engine, "mReportedVisible", visible);
		Thread system = new Thread(() -> engine.onVisibilityChanged(visible));
		system.start();
		while (system.isAlive()) {
			frame();
			try {
				system.join(FRAME_MILLIS);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Hides the wallpaper and shows it again, as the home screen does when the user comes back. */
	public void resume () {
		setVisible(false);
		setVisible(true);
	}

	/** The wallpaper is shown as a preview, or not; the engine reports it when it is shown again. */
	public void preview (boolean on) {
		ReflectionHelpers.setField(engineWrapper, "mIsPreview", on);
		resume();
	}

	/** Posts the sticky battery broadcast that the wallpaper reads. */
	public void battery (boolean charging) {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(
			BatteryManager.EXTRA_STATUS, charging ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING));
	}

	public void stop () {
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		controller.destroy();
	}

	private static void sleep (long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	// The wrapper's constructor would attach a second engine to a real window, so it is left out.
	private static Object allocate (String className) {
		try {
			Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			unsafe.setAccessible(true);
			return ((sun.misc.Unsafe)unsafe.get(null)).allocateInstance(Class.forName(className));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
