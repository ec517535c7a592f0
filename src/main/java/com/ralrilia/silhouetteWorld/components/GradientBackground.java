/*
 * Fills the screen with a vertical multi-stop gradient from the theme's BGColor keys, which are
 * sorted in place each frame. Each pair of neighbouring keys becomes one full-width rectangle,
 * with colours blended from the lower key at the bottom to the upper key at the top. Nothing is
 * drawn until SetTheme supplies a theme with at least two keys.
 */
package com.ralrilia.silhouetteWorld.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.ralrilia.libgdx.extension.Component;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.Renderable2D;
import com.ralrilia.libgdx.extension.Transform;
import com.ralrilia.silhouetteWorld.SWColorTheme;
import com.ralrilia.silhouetteWorld.SWGradientKey;

public class GradientBackground extends Component implements Renderable2D
{
	private SWColorTheme colorTheme;
	private int lastScreenWidth = -1;
	private ShapeRenderer shapeRenderer = new ShapeRenderer();

	public GradientBackground(GameObject go, Transform t)
	{
		super(go, t);
	}

	@Override
	public void Render2D(SpriteBatch spriteBatch)
	{
		if(colorTheme == null || colorTheme.BGColor.Keys.size() <= 1)
			return;

		colorTheme.BGColor.Sort();

		// A new ShapeRenderer takes its projection from the current screen size, so it is rebuilt
		// when the width changes. Only the width is checked.
		if(lastScreenWidth != Gdx.graphics.getWidth())
		{
			lastScreenWidth = Gdx.graphics.getWidth();
			shapeRenderer.dispose();
			shapeRenderer = new ShapeRenderer();
		}

		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

		for(int i = 0; i < colorTheme.BGColor.Keys.size() - 1; i++)
		{
			SWGradientKey bottomKey = colorTheme.BGColor.Keys.get(i);
			SWGradientKey topKey = colorTheme.BGColor.Keys.get(i + 1);

			// For example, keys at T=0.2 and T=0.5 on a 1000 px tall screen give a band from y=200
			// with height 300.
			shapeRenderer.rect(
					0,
					bottomKey.T * Gdx.graphics.getHeight(),
					Gdx.graphics.getWidth(),
					topKey.T * Gdx.graphics.getHeight() - bottomKey.T * Gdx.graphics.getHeight(),
					bottomKey.Color,
					bottomKey.Color,
					topKey.Color,
					topKey.Color);
		}

		shapeRenderer.end();
	}

	@Override
	public void dispose()
	{
		shapeRenderer.dispose();
	}

	public void SetTheme(SWColorTheme activeTheme)
	{
		colorTheme = activeTheme;
	}
}
