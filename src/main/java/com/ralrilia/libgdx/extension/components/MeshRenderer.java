/*
 * Draws one model instance at its object's Transform when a Scene camera runs its 3D pass. Until
 * SetModelInstance is given an instance, Render3D draws nothing. SetColor does nothing in that
 * case.
 */
package com.ralrilia.libgdx.extension.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.ralrilia.libgdx.extension.Component;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.Renderable3D;
import com.ralrilia.libgdx.extension.Transform;

/**
 * A {@link Component} that renders a {@link ModelInstance} in 3D space.
 */
public class MeshRenderer extends Component implements Renderable3D
{
	private ModelInstance _modelInstance;

	public MeshRenderer(GameObject go, Transform t)
	{
		super(go, t);
	}

	public void SetModelInstance(ModelInstance instance)
	{
		_modelInstance = instance;
	}
	public void SetColor(Color c)
	{
		if (_modelInstance != null)
		{
			// Only the first material gets the diffuse colour; the instance must have at least one
			// material.
			_modelInstance.materials.get(0).set(ColorAttribute.createDiffuse(c));
		}
	}
	@Override
	public void Render3D (ModelBatch modelBatch, Environment environment)
	{
		if(_modelInstance!= null)
		{
			// The Transform's matrix is assigned before each draw, so the model follows the
			// object.
			_modelInstance.transform = transform.GetLocalToWorldMatrix();
			modelBatch.render(_modelInstance, environment);
		}
	}

	@Override
	public void dispose()
	{
	}
}
