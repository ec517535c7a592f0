/*
 * Rocks this object about the Z axis like a floating boat. Each Update applies the current angle,
 * moves the angle by the velocity, pulls the velocity back toward zero with a force equal to the
 * angle's size, damps it, and clamps angle and speed. Horizontal changes in SWHelper.PixelOffset
 * add a push to the rocking velocity.
 */
package com.ralrilia.silhouetteWorld.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.ralrilia.libgdx.extension.Component;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.Transform;
import com.ralrilia.silhouetteWorld.SWHelper;

public class BoatRocker extends Component
{
	public float StartRockVelocity = 10f;
	public float MinRockVelocity = 5f;
	public float MaxRockVelocity = 40f;
	public float RockFriction = 0.9f;
	public float DragVelocitySensitivity = 20f;

	private float _currentOffset;
	private float _currentAngle = 0f;
	private boolean _firstScreenOffset = true;
	private float _lastX;
	private float _currentVelocity = StartRockVelocity;

	public BoatRocker(GameObject go, Transform t)
	{
		super(go, t);
		_currentAngle = 0f;
	}

	@Override
	public void Update()
	{
		// The rotation is set before the angle advances, so the drawn pose is one frame behind the
		// stored angle.
		transform.SetLocalRotation(new Quaternion(new Vector3(0, 0, 1), _currentAngle));
		_currentAngle += _currentVelocity * Gdx.graphics.getDeltaTime();

		// For example, at 10 degrees and a delta of 0.016 s, the velocity moves 0.16 toward zero.
		float currentAcceleration = Math.abs(_currentAngle);
		if(_currentAngle > 0)
			_currentVelocity -= Gdx.graphics.getDeltaTime() * currentAcceleration;
		else
			_currentVelocity += Gdx.graphics.getDeltaTime() * currentAcceleration;

		if(Math.abs(_currentAngle) > 15)
			_currentAngle = Math.signum(_currentAngle) * 15;

		// Friction stops below MinRockVelocity, so the rocking slows but does not fade out
		// completely.
		if(Math.abs(_currentVelocity) > MinRockVelocity)
			_currentVelocity -= _currentVelocity * RockFriction * Gdx.graphics.getDeltaTime();

		if(Math.abs(_currentVelocity) > MaxRockVelocity)
			_currentVelocity = MaxRockVelocity * Math.signum(_currentVelocity);

		if(SWHelper.PixelOffsetChanged)
		{
			// The first offset change only records a baseline, so the starting offset causes no
			// jump.
			if(_firstScreenOffset)
			{
				_firstScreenOffset = false;
				_lastX = SWHelper.PixelOffset.x;
			}
			else
			{
				// The drag is measured as a fraction of screen width. Moving 540 px right on a
				// 1080 px screen gives -0.5; times 20 this is -10, so the velocity rises by 10.
				float velocity = -(SWHelper.PixelOffset.x - _lastX) / Gdx.graphics.getWidth();
				velocity *= DragVelocitySensitivity;
				_currentVelocity -= velocity;

				_lastX = SWHelper.PixelOffset.x;
			}
		}
	}

	/**
	 * Quadratic ease-in-out from 0..1 to 0..1. For example, k=0.25 gives 0.125 and k=0.75 gives
	 * 0.875.
	 */
	public float InOut(float k)
	{
		k *= 2;
		if(k < 1) return 0.5f * k * k;
		float f = k - 1;
		return -0.5f * (f * (f - 2) - 1);
	}
}
