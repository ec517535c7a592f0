/*
 * Spawns cars at random intervals and moves them in a straight line from FromPos to ToPos, drawing
 * them all with one shared ModelInstance. Each car is only its trip progress from 0 to 1 in
 * _activeCars. Update advances every entry by deltaTime / CarTravelTime and drops entries that
 * pass 1. Render3D moves this component's transform to each car's lerped position in turn and
 * renders there, so FromPos and ToPos must be set before any car exists.
 */
package com.ralrilia.silhouetteWorld.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.ralrilia.libgdx.extension.Component;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.Renderable3D;
import com.ralrilia.libgdx.extension.Transform;
import com.ralrilia.silhouetteWorld.SWHelper;

import java.util.ArrayList;

public class CarDriver extends Component implements Renderable3D
{
	private ModelInstance _modelInstance;
	public float MinSpawnDelay = 0.1f;
	public float CarTravelTime = 6f;
	public float MinTimeBetweenCar = 7f, MaxTimeBetweenCar = 15f;
	public float MinTimeBetweenCarCharging = 0.5f, MaxTimeBetweenCarCharging = 1.5f;
	/**
	 * Starts at 0, so the first car appears on the first Update.
	 */
	private float _timeForNewCar;
	private ArrayList<Float> _activeCars = new ArrayList<Float>();

	public Vector3 FromPos, ToPos;

	public CarDriver(GameObject go, Transform t)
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
			_modelInstance.materials.get(0).set(ColorAttribute.createDiffuse(c));
		}
	}

	@Override
	public void Update()
	{
		// The newest car's progress gates spawning, and with no cars the default of 1 passes. The
		// countdown pauses until the newest car has covered MinSpawnDelay of the trip, which is
		// 0.6 s with the defaults.
		float timeSinceLast = 1f;
		if (!_activeCars.isEmpty())
			timeSinceLast = _activeCars.get(_activeCars.size() - 1);

		if (timeSinceLast >= MinSpawnDelay)
		{
			_timeForNewCar -= Gdx.graphics.getDeltaTime();
			if (_timeForNewCar <= 0)
			{
				GetNewTimeForCar();
				_activeCars.add(0f);
			}
		}

		for (int i = 0; i < _activeCars.size(); i++)
		{
			float newVal = _activeCars.get(i) + (Gdx.graphics.getDeltaTime() / CarTravelTime);

			_activeCars.set(i, (newVal % 1f));
			// Finished cars are removed, and i is stepped back so the entry that shifts into slot
			// i is not skipped.
			if (newVal <= 1)
				_activeCars.set(i, newVal);
			else
			{
				_activeCars.remove(i);
				i--;
			}
		}
	}

	void GetNewTimeForCar()
	{
		// Charging gives much shorter gaps, 0.5–1.5 s instead of 7–15 s by default.
		if (SWHelper.IsCharging)
			_timeForNewCar = MathUtils.random(MinTimeBetweenCarCharging, MaxTimeBetweenCarCharging);
		else
			_timeForNewCar = MathUtils.random(MinTimeBetweenCar, MaxTimeBetweenCar);
	}

	@Override
	public void Render3D(ModelBatch modelBatch, Environment environment)
	{

		if (_modelInstance == null)
			return;

		for (float carDistance : _activeCars)
		{
			// The transform is overwritten for each car and is left at the last car's position.
			transform.SetPosition(FromPos.cpy().lerp(ToPos, carDistance));
			_modelInstance.transform = transform.GetLocalToWorldMatrix();
			modelBatch.render(_modelInstance, environment);
		}
	}

	@Override
	public void dispose()
	{
	}

}
