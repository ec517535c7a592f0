/*
 * Contract for components that draw 3D models with a model batch.
 */
package com.ralrilia.libgdx.extension;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;

public interface Renderable3D
{
	void Render3D (ModelBatch modelBatch, Environment environment);
}
