/*
 * Stand-in for the GPU's GL binding, for tests under Robolectric: EGL10's constants construct one
 * through EGLContextImpl, and the native one fails to load there. Nothing draws through it.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
