/*
 * Draws a model instance at its object's Transform and keeps it playing clips. Each clip plays
 * once, then the next starts; names are built from a fixed prefix and a number. SetModelInstance
 * must come before Update or SetAnimationClip, because it creates the animation controller those
 * methods use.
 */
package com.ralrilia.libgdx.extension.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.MathUtils;
import com.ralrilia.libgdx.extension.Component;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.Renderable3D;
import com.ralrilia.libgdx.extension.Transform;

/**
 * A {@link Component} that renders an animated {@link ModelInstance} in 3D space.
 */
public class AnimatedMeshRenderer extends Component implements Renderable3D
{
	private ModelInstance _modelInstance;

	public AnimatedMeshRenderer(GameObject go, Transform t)
	{
		super(go, t);
	}

	private AnimationController _animController;
	/**
	 * The first clip played is "Plane|Flight2". After that, the number is chosen at random.
	 */
	private int _currentAnim = 2;


	public void SetModelInstance(ModelInstance instance)
	{
		_modelInstance = instance;
		_animController = new AnimationController(_modelInstance);
	}

	public void SetAnimationClip (String clip)
	{
		// A loop count of 1 plays the clip once before Update moves on.
		_animController.setAnimation(clip,1);
	}

	public void SetColor(Color c)
	{
		if (_modelInstance != null)
		{
			// Only the first material gets the diffuse colour.
			_modelInstance.materials.get(0).set(ColorAttribute.createDiffuse(c));
		}
	}

	@Override
	public void Update()
	{
		_animController.update(Gdx.graphics.getDeltaTime());
		// No clip yet, or a loop count of zero meaning the clip set with one loop has finished, so
		// the next clip is started.
		if(_animController.current == null || _animController.current.loopCount == 0) {

			SetAnimationClip("Plane|Flight"+_currentAnim);
			// The number for the next clip is drawn from 1 up to the animation count, both ends
			// included. With 3 animations it is 1, 2 or 3.
			_currentAnim = MathUtils.random(1,_modelInstance.animations.size);
		}
	}

	@Override
	public void Render3D (ModelBatch modelBatch, Environment environment)
	{
		if(_modelInstance!= null)
		{
			// The Transform's matrix replaces the instance transform before each draw, so movement
			// shows up without extra calls.
			_modelInstance.transform = transform.GetLocalToWorldMatrix();
			modelBatch.render(_modelInstance, environment);
		}
	}

	@Override
	public void dispose()
	{
	}
}
