/*
 * Simulates and draws a flock of boids that share one model and one colour. InitializeFlock copies
 * both into each boid, so SetBoidsModel and SetColor must be called first. Each Update averages
 * position and velocity over the flock, hands copies of these and of ChaseTarget to every boid,
 * and flips ChaseTarget to the other side once the flock centre passes x = ±3. Render3D turns each
 * boid along its horizontal heading and pulses its x scale to fake wing flaps.
 */
package com.ralrilia.silhouetteWorld.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.ralrilia.libgdx.extension.Component;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.Renderable3D;
import com.ralrilia.libgdx.extension.Transform;

public class BoidsSystem extends Component implements Renderable3D
{
	private BoidInstance[] _boidInstances;
	private Model _model;
	private Color _color;
	private float _flapIndex;

	/**
	 * While x is 0, neither flip condition in Update holds, so the target stays put until it is
	 * set from outside.
	 */
	public Vector3 ChaseTarget = new Vector3();

	public BoidsSystem(GameObject go, Transform t)
	{
		super(go, t);
	}

	public void SetBoidsModel(Model model)
	{
		_model = model;
	}

	public void SetColor(Color c)
	{
		// Copied, so later changes to the caller's Color do not tint boids created afterwards.
		_color = c.cpy();
	}

	public void InitializeFlock(float randomness, float minVelocity, float maxVelocity, int flockSize, Vector3 initialPos)
	{
		_boidInstances = new BoidInstance[flockSize];
		for (int i = 0; i < flockSize; i++)
		{
			_boidInstances[i] = new BoidInstance(randomness, minVelocity, maxVelocity);
			ModelInstance modelInstance = new ModelInstance(_model);
			modelInstance.materials.get(0).set(ColorAttribute.createDiffuse(_color));
			_boidInstances[i]._modelInstance = modelInstance;

			// Random integers in ±10000, normalised, give a direction; scaled by 3.5, each boid
			// starts on a sphere of that radius around initialPos.
			Vector3 spawnOffset = new Vector3(MathUtils.random(-10000, 10000), MathUtils.random(-10000, 10000), MathUtils.random(-10000, 10000)).nor();
			spawnOffset.x *= 3.5f;
			spawnOffset.y *= 3.5f;
			spawnOffset.z *= 3.5f;
			_boidInstances[i].LastPosition = initialPos.cpy().add(spawnOffset);

			// Every boid starts moving along +x at half the maximum speed.
			_boidInstances[i].Velocity = new Vector3(maxVelocity / 2f, 0f, 0f);

		}
	}

	/**
	 * Update and Render3D do nothing until both the model and the flock exist.
	 */
	public boolean IsBoidsReady()
	{
		return _model != null && _boidInstances != null;
	}

	@Override
	public void Update()
	{
		if (!IsBoidsReady())
			return;

		Vector3 flockAvgCenter = new Vector3();
		Vector3 flockAvgVelocity = new Vector3();
		float timeDelta = Gdx.graphics.getDeltaTime();
		// Accumulated time that drives every boid's flap phase.
		_flapIndex += timeDelta;

		for (int i = 0; i < _boidInstances.length; i++)
		{
			flockAvgCenter.add(_boidInstances[i].LastPosition);
			flockAvgVelocity.add(_boidInstances[i].Velocity);
		}
		flockAvgCenter.x /= _boidInstances.length;
		flockAvgCenter.y /= _boidInstances.length;
		flockAvgCenter.z /= _boidInstances.length;

		flockAvgVelocity.x /= _boidInstances.length;
		flockAvgVelocity.y /= _boidInstances.length;
		flockAvgVelocity.z /= _boidInstances.length;

		for (int i = 0; i < _boidInstances.length; i++)
		{
			// Copies are passed because BoidInstance.Update changes its vector arguments in place.
			_boidInstances[i].Update(flockAvgCenter.cpy(), flockAvgVelocity.cpy(), ChaseTarget.cpy(), timeDelta);
		}

		// move the chase target to the other side once the flock has come close enough to the current side
		if ((ChaseTarget.x > 0 && flockAvgCenter.x > 3) || (ChaseTarget.x < 0 && flockAvgCenter.x < -3))
		{
			// The new target sits at x = ∓6, with y between 3 and 4 and z between -10 and -5.
			ChaseTarget = new Vector3(ChaseTarget.x > 0 ? -6 : 6, MathUtils.random(3f, 4f),
					MathUtils.random(-5f, -10f));
		}
	}

	@Override
	public void Render3D(ModelBatch modelBatch, Environment environment)
	{
		if (!IsBoidsReady())
			return;

		for (int i = 0; i < _boidInstances.length; i++)
		{
			Matrix4 lookMtrx = new Matrix4().setToLookAt(_boidInstances[i].MoveDir, new Vector3(0, 1, 0));

			// One flap cycle lasts 0.2 s as a triangle wave. For example, a phase of 0.31 gives
			// 1.55 % 1 = 0.55, so flap = 0.9 and the x scale is 0.3 + 0.63 = 0.93.
			float flap = (_flapIndex + _boidInstances[i].FlapOffset) / 0.2f % 1;
			if (flap < 0.5f)
				flap = flap / 0.5f;
			else
				flap = 1 - ((flap - 0.5f) / 0.5f);

			Matrix4 scaleMtrx = new Matrix4().setToScaling(0.3f + (flap * 0.7f), 1f, 1f);
			// Translation, then look rotation, then scale, so the squash is applied along the
			// model's own x axis.
			_boidInstances[i]._modelInstance.transform = new Matrix4().setTranslation(_boidInstances[i].LastPosition)
					.mul(lookMtrx).mul(scaleMtrx);
			modelBatch.render(_boidInstances[i]._modelInstance, environment);
		}
	}

	/**
	 * One boid's motion state. Its velocity is only re-steered when a short random timer runs out.
	 */
	private class BoidInstance
	{
		public ModelInstance _modelInstance;
		private float _timeTillNextChange = 0;
		private float _timeToAlternateFlap = 0f;

		public Vector3 LastPosition = new Vector3();
		public Vector3 MoveDir = new Vector3();
		public Vector3 Velocity = new Vector3();

		/**
		 * A random phase per boid, so the flock does not flap in unison.
		 */
		public float FlapOffset = MathUtils.random(0f, 1f);

		private float _randomness;
		private float _minVelocity;
		private float _maxVelocity;
		public Vector3 ChaseTargetOffset;

		private boolean _flap;

		public BoidInstance(float randomness, float minVelocity, float maxVelocity)
		{
			_randomness = randomness;
			_minVelocity = minVelocity;
			_maxVelocity = maxVelocity;
			ChaseTargetOffset = new Vector3();
			_flap = MathUtils.randomBoolean();
		}

		public void Update(Vector3 flockCenter, Vector3 flockVelocity, Vector3 chaseTarget, float deltaTime)
		{
			_timeToAlternateFlap -= deltaTime;
			_timeTillNextChange -= deltaTime;

			// Toggles between flapping and gliding every few seconds. While gliding, FlapOffset
			// falls by deltaTime, which cancels the growth of _flapIndex and freezes the wing
			// pose.
			if (_timeToAlternateFlap <= 0)
			{
				_flap = !_flap;
				_timeToAlternateFlap = _flap ? MathUtils.random(2f, 4f) : MathUtils.random(2f, 5f);
			}

			if (!_flap)
				FlapOffset -= deltaTime;

			Vector3 frameVelocity = Velocity.cpy();
			frameVelocity.x *= deltaTime;
			frameVelocity.y *= deltaTime;
			frameVelocity.z *= deltaTime;

			LastPosition.add(frameVelocity);
			// The heading is flattened to the horizontal plane, and its x is negated before
			// Render3D uses it as the look direction.
			MoveDir = frameVelocity.cpy().nor();
			MoveDir.y = 0f;
			MoveDir.nor();
			MoveDir.x *= -1;

			// Steering runs only when the timer expires, which is reset to 0–0.25 s afterwards.
			if (_timeTillNextChange < 0)
			{
				// The chase target, flock centre and flock velocity become offsets from this boid;
				// the chase pull is then doubled.
				chaseTarget.add(ChaseTargetOffset).sub(LastPosition);
				flockCenter.sub(LastPosition);
				flockVelocity.sub(Velocity);
				Vector3 random = new Vector3(MathUtils.random(-10000, 10000), MathUtils.random(-10000, 10000), MathUtils.random(-10000, 10000)).nor();

				chaseTarget.x *= 2;
				chaseTarget.y *= 2;
				chaseTarget.z *= 2;

				random.x *= _randomness;
				random.y *= _randomness;
				random.z *= _randomness;

				// Cohesion, alignment, chase and a random push of length _randomness are summed,
				// scaled by deltaTime, and added to the velocity.
				Vector3 velocityUpdateResult = flockCenter.add(flockVelocity).add(chaseTarget).add(random);

				velocityUpdateResult.x *= deltaTime;
				velocityUpdateResult.y *= deltaTime;
				velocityUpdateResult.z *= deltaTime;

				Velocity.add(velocityUpdateResult);

				// The speed is clamped to [_minVelocity, _maxVelocity] while the direction is
				// kept.
				float newSpeed = Velocity.len();
				if (newSpeed > _maxVelocity)
				{
					Velocity.nor();
					Velocity.x *= _maxVelocity;
					Velocity.y *= _maxVelocity;
					Velocity.z *= _maxVelocity;
				}
				else if (newSpeed < _minVelocity)
				{
					Velocity.nor();
					Velocity.x *= _minVelocity;
					Velocity.y *= _minVelocity;
					Velocity.z *= _minVelocity;
				}

				_timeTillNextChange = MathUtils.random(0f, 0.25f);
			}
		}
	}
}
