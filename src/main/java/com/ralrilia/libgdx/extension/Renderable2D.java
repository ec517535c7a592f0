/*
 * Contract for components that draw with a sprite batch.
 */
package com.ralrilia.libgdx.extension;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Renderable2D
{
	void Render2D(SpriteBatch _spriteBatch);
}
