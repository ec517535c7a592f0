/*
 * Stand-in for the GPU's EGL binding, for tests under Robolectric, where the native one is missing.
 * Compiled to test-classes, it comes before android-all on the class path and replaces it.
 * It has one display, one RGB565/depth-16 config and one context, whose GL answers glGetString,
 * but no window surface: GLSurfaceView's own GL thread waits, and the tests play the GL thread.
 */
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class EGLImpl implements EGL10 {

	private static final int EGL_OPENGL_ES2_BIT = 4;
	// attribute, value pairs of the one config
	private static final int[] CONFIG_ATTRIBS = {EGL_RED_SIZE, 5, EGL_GREEN_SIZE, 6, EGL_BLUE_SIZE, 5, EGL_ALPHA_SIZE, 0,
		EGL_DEPTH_SIZE, 16, EGL_STENCIL_SIZE, 0, EGL_SAMPLE_BUFFERS, 0, EGL_SAMPLES, 0, EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT};

	private static final EGLDisplay DISPLAY = new EGLDisplay() {};
	private static final EGLConfig CONFIG = new EGLConfig() {};
	/**
	 * Every GL call but glGetString does nothing and returns null, unlike a real context's GL,
	 * which reaches the driver.
	 */
	private static final GL10 GL = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
		(proxy, method, args) -> method.getName().equals("glGetString") ? glGetString((Integer)args[0]) : null);
	private static final EGLContext CONTEXT = new EGLContext() {
		@Override
		public javax.microedition.khronos.opengles.GL getGL () {
			return GL;
		}
	};

	private int error = EGL_SUCCESS;

	private static String glGetString (int name) {
		switch (name) {
		case GL10.GL_VERSION:
			return "OpenGL ES 2.0 stand-in";
		case GL10.GL_EXTENSIONS:
			return "";
		default:
			return "stand-in";
		}
	}

	private static int configAttrib (int attribute) {
		for (int i = 0; i < CONFIG_ATTRIBS.length; i += 2)
			if (CONFIG_ATTRIBS[i] == attribute) return CONFIG_ATTRIBS[i + 1];
		return 0;
	}

	private static boolean matches (int[] wanted) {
		for (int i = 0; wanted != null && wanted[i] != EGL_NONE; i += 2) {
			int have = configAttrib(wanted[i]);
			boolean ok = wanted[i] == EGL_RENDERABLE_TYPE ? (have & wanted[i + 1]) == wanted[i + 1] : have >= wanted[i + 1];
			if (!ok) return false;
		}
		return true;
	}

	private static boolean oneConfig (EGLConfig[] configs, int size, int[] count, boolean match) {
		// Reports one config even when size is 0 and configs is given, where EGL counts only the
		// configs it writes into the array.
		count[0] = match ? 1 : 0;
		if (match && configs != null && size > 0) configs[0] = CONFIG;
		return true;
	}

	@Override
	public boolean eglChooseConfig (EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
		return oneConfig(configs, size, count, matches(attribs));
	}

	@Override
	public boolean eglGetConfigs (EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
		return oneConfig(configs, size, count, true);
	}

	@Override
	public boolean eglGetConfigAttrib (EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		// Always succeeds, and an attribute the config lacks reads as 0, where real EGL fails with
		// EGL_BAD_ATTRIBUTE.
		value[0] = configAttrib(attribute);
		return true;
	}

	@Override
	public EGLDisplay eglGetDisplay (Object nativeDisplay) {
		return DISPLAY;
	}

	@Override
	public boolean eglInitialize (EGLDisplay display, int[] version) {
		if (version != null) {
			version[0] = 1;
			version[1] = 4;
		}
		return true;
	}

	@Override
	public EGLContext eglCreateContext (EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribs) {
		return CONTEXT;
	}

	/**
	 * Gives the context even if eglMakeCurrent was never called, unlike real EGL, which gives
	 * EGL_NO_CONTEXT while none is current.
	 */
	@Override
	public EGLContext eglGetCurrentContext () {
		return CONTEXT;
	}

	@Override
	public EGLDisplay eglGetCurrentDisplay () {
		return DISPLAY;
	}

	@Override
	public EGLSurface eglGetCurrentSurface (int readdraw) {
		return EGL_NO_SURFACE;
	}

	// There is no window to draw in.
	@Override
	public EGLSurface eglCreateWindowSurface (EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribs) {
		// Always fails, where real EGL makes a surface for a valid window.
		error = EGL_BAD_NATIVE_WINDOW;
		return EGL_NO_SURFACE;
	}

	@Override
	public EGLSurface eglCreatePbufferSurface (EGLDisplay display, EGLConfig config, int[] attribs) {
		error = EGL_BAD_MATCH;
		return EGL_NO_SURFACE;
	}

	@Override
	public EGLSurface eglCreatePixmapSurface (EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribs) {
		error = EGL_BAD_NATIVE_PIXMAP;
		return EGL_NO_SURFACE;
	}

	@Override
	public int eglGetError () {
		int last = error;
		error = EGL_SUCCESS;
		return last;
	}

	@Override
	public boolean eglMakeCurrent (EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
		return true;
	}

	@Override
	public boolean eglQueryContext (EGLDisplay display, EGLContext context, int attribute, int[] value) {
		return false;
	}

	@Override
	public String eglQueryString (EGLDisplay display, int name) {
		return "";
	}

	@Override
	public boolean eglQuerySurface (EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
		return false;
	}

	@Override
	public boolean eglDestroyContext (EGLDisplay display, EGLContext context) {
		return true;
	}

	@Override
	public boolean eglDestroySurface (EGLDisplay display, EGLSurface surface) {
		return true;
	}

	@Override
	public boolean eglSwapBuffers (EGLDisplay display, EGLSurface surface) {
		return false;
	}

	@Override
	public boolean eglCopyBuffers (EGLDisplay display, EGLSurface surface, Object nativePixmap) {
		return false;
	}

	@Override
	public boolean eglReleaseThread () {
		return true;
	}

	@Override
	public boolean eglTerminate (EGLDisplay display) {
		return true;
	}

	@Override
	public boolean eglWaitGL () {
		return true;
	}

	@Override
	public boolean eglWaitNative (int engine, Object bindTarget) {
		return true;
	}
}
