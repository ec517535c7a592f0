/*
 * Static state shared through the class. The flags start false and PixelOffset starts at zero
 * until assigned.
 */
package com.ralrilia.silhouetteWorld;

import com.badlogic.gdx.math.Vector2;

public class SWHelper {
	public static boolean IsCharging = false;
	public static Vector2 PixelOffset = new Vector2();
	public static boolean PixelOffsetChanged = false;
	
	public static boolean IsPreviewState = false;
	
	//internal options
	public static boolean Parallax = false;
}
