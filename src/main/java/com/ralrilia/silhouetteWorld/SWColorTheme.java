/*
 * Gradient background and silhouette color; SilhouetteColor stays null until assigned.
 */
package com.ralrilia.silhouetteWorld;

import com.badlogic.gdx.graphics.Color;

public class SWColorTheme 
{
	public SWGradient BGColor;
	public Color SilhouetteColor;
	
	public SWColorTheme()
	{
		this.BGColor = new SWGradient();
	}
}
