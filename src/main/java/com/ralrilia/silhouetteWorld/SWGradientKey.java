/*
 * One gradient stop: a position T paired with a Color.
 */
package com.ralrilia.silhouetteWorld;

import com.badlogic.gdx.graphics.Color;

public class SWGradientKey 
{
	public float T;
	public Color Color;
	public SWGradientKey(float t , Color c)
	{
		this.T = t;
		this.Color = c;
	}
}
