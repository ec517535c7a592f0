package com.ralrilia.silhouetteWorld.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.ralrilia.libgdx.extension.Component;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.Transform;
import com.ralrilia.silhouetteWorld.SWHelper;

public class Spinner extends Component
{
	public Vector3 LocalSpinAxis = new Vector3(0f,1f,0f);
	// when not charging, the spin speed is decelerated by SpinSpeedSlowDownRate down to MinSpinSpeed
	public float SpinSpeedSlowDownRate = 0.8f;
	// when charging affects spin speed
	public float SpinSpeedSpeedUpRate = 2.0f;
	public float MinSpinSpeed = 10.0f;
	public float ChargingSpinRate = 200;

	public float VelocitySensitivity = 0.8f; // effects the spin rate based on how far the screen offset moved

	private float _spinSpeed = 10.0f;

	public boolean ReactToCharge;
	public boolean ReactToScreenOffset;

	public Spinner(GameObject go, Transform t) {
		super(go, t);
	}

	public void ResetCurrentSpinToMinSpin()
	{
		_spinSpeed = MinSpinSpeed ;
	}

	@Override
	public void Update() {

		// Quaternion angles here are in degrees, so _spinSpeed is degrees per second around
		// LocalSpinAxis.
		transform.SetLocalRotation(transform.GetLocalRotation().mul(new Quaternion(LocalSpinAxis, _spinSpeed * Gdx.graphics.getDeltaTime())));
		
		if (ReactToCharge && SWHelper.IsCharging) { // accelerate while charging, capped at ChargingSpinRate

			// Growth is proportional to the current speed and keeps its sign, so a speed of
			// exactly 0 never accelerates. At 60 fps with rate 2.0, 10 becomes about 10.33 per
			// frame.
			_spinSpeed += Math.signum(_spinSpeed) * (Math.abs(_spinSpeed) * (SpinSpeedSpeedUpRate * Gdx.graphics.getDeltaTime()));


			if (Math.abs(_spinSpeed) > ChargingSpinRate)
				_spinSpeed = Math.signum(_spinSpeed) * ChargingSpinRate;

		} else {
			
			// decay without dropping below MinSpinSpeed or reversing direction
			float newSpin = _spinSpeed - _spinSpeed *(SpinSpeedSlowDownRate * Gdx.graphics.getDeltaTime());
			// The decay step is skipped once it would reach MinSpinSpeed, so speed never settles
			// exactly at the minimum and a speed already below it stays unchanged.
			if (Math.abs(newSpin) > MinSpinSpeed && Math.signum(_spinSpeed) == Math.signum(newSpin))
				_spinSpeed = newSpin;
		}

		if(ReactToScreenOffset && SWHelper.PixelOffsetChanged)
		{	
			// the first offset (or one while charging) only records the position
			if(_firstScreenOffset || (SWHelper.IsCharging && ReactToCharge) ){
				_firstScreenOffset = false;
				_lastX = SWHelper.PixelOffset.x;
			}
			else
			{
				// Horizontal drag is divided by screen width, so a full-width drag adds
				// VelocitySensitivity to the speed regardless of resolution and can reverse
				// direction.
				_spinSpeed += ((SWHelper.PixelOffset.x - _lastX) / Gdx.graphics.getWidth())* VelocitySensitivity;
				_lastX = SWHelper.PixelOffset.x;
			}
		}

	}

	private boolean _firstScreenOffset = true;
	private float _lastX;

	public void SetToRandomRotation() {

		transform.SetLocalRotation(transform.GetLocalRotation().mul(new Quaternion(LocalSpinAxis, (float)(360 * Math.random()))));

	}



}
