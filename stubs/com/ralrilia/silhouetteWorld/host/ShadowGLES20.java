/*
 * Stand-in for the GPU, for tests under Robolectric: a shadow of android.opengl.GLES20 that answers
 * what libGDX asks of the driver (compile and link status, object handles, the texture unit limit)
 * and counts the draw calls of the current frame. Every other native call does nothing.
 */
package com.ralrilia.silhouetteWorld.host;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(GLES20.class)
public class ShadowGLES20 {

	private static final int MAX_TEXTURE_IMAGE_UNITS = 8;

	private static int lastHandle;
	private static int drawCalls;

	@Resetter
	public static void reset () {
		lastHandle = 0;
		drawCalls = 0;
	}

	/** Starts a new frame and gives the draw calls of the one that ends. */
	public static int endFrame () {
		int calls = drawCalls;
		drawCalls = 0;
		return calls;
	}

	@Implementation
	protected static int glCreateShader (int type) {
		return ++lastHandle;
	}

	@Implementation
	protected static int glCreateProgram () {
		return ++lastHandle;
	}

	@Implementation
	protected static void glGenBuffers (int n, int[] buffers, int offset) {
		for (int i = 0; i < n; i++)
			buffers[offset + i] = ++lastHandle;
	}

	@Implementation
	protected static void glGenTextures (int n, int[] textures, int offset) {
		glGenBuffers(n, textures, offset);
	}

	@Implementation
	protected static void glGetShaderiv (int shader, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	// Linked, with no active attributes or uniforms to list.
	@Implementation
	protected static void glGetProgramiv (int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}

	@Implementation
	protected static void glGetIntegerv (int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS ? MAX_TEXTURE_IMAGE_UNITS : 0);
	}

	@Implementation
	protected static void glDrawArrays (int mode, int first, int count) {
		drawCalls++;
	}

	@Implementation
	protected static void glDrawElements (int mode, int count, int type, int offset) {
		drawCalls++;
	}

	@Implementation
	protected static void glDrawElements (int mode, int count, int type, java.nio.Buffer indices) {
		drawCalls++;
	}
}
