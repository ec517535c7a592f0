/*
 * Grows this object's local Z scale toward 1 while SWHelper.IsCharging is true and shrinks it
 * toward 0 otherwise, at ExtendSpeed per second. With the default, a full extension takes 5 s.
 */
package com.ralrilia.silhouetteWorld.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.ralrilia.libgdx.extension.Component;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.Transform;
import com.ralrilia.silhouetteWorld.SWHelper;

public class Extender extends Component
{
	public float ExtendSpeed = 0.2f;
	private float _extendFactor = 0f;

	public Extender(GameObject go, Transform t)
	{
		super(go, t);
	}

	@Override
	public void Update()
	{

		_extendFactor += (SWHelper.IsCharging ? 1 : -1) * ExtendSpeed * Gdx.graphics.getDeltaTime();
		// The factor is clamped to [0, 1] so it never overshoots.
		if (_extendFactor > 1)
			_extendFactor = 1f;
		else if (_extendFactor < 0)
			_extendFactor = 0f;
		transform.SetLocalScale(new Vector3(1, 1, _extendFactor));
	}

}
