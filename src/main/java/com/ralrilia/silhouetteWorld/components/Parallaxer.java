/*
 * Slides this object sideways around its starting local position, by up to ParallaxRange either
 * way, following the horizontal screen offset in SWHelper.PixelOffset.
 */
package com.ralrilia.silhouetteWorld.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.ralrilia.libgdx.extension.Component;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.Transform;
import com.ralrilia.silhouetteWorld.SWHelper;

public class Parallaxer extends Component
{
	public float ParallaxRange = 0.5f;
	private Vector3 _startPos;

	public Parallaxer(GameObject go, Transform t)
	{
		super(go, t);
	}

	@Override
	public void Awake()
	{
		// The start position is captured in Awake, so Update needs Awake to have run first.
		_startPos = transform.GetLocalPosition();
	}

	@Override
	public void Update()
	{
		Vector3 start = new Vector3(-ParallaxRange, 0f, 0f);
		Vector3 to = new Vector3(ParallaxRange, 0f, 0f);
		// The offset as a fraction of screen width becomes the lerp factor: 0 gives
		// -ParallaxRange, 1 gives +ParallaxRange. Forcing 0.5 keeps the object centred.
		float position = SWHelper.PixelOffset.x / Gdx.graphics.getWidth();
		
		if(SWHelper.IsPreviewState || !SWHelper.Parallax)
			position = 0.5f;
		
		transform.SetLocalPosition(_startPos.cpy().add(start.lerp(to, position)));
	}

}
