/*
 * Switches the camera's field of view and rotation between landscape and portrait presets when the
 * screen shape changes. _lastOrientation starts null, so the first Update always applies settings.
 * This means cam and both rotations must be set beforehand.
 */
package com.ralrilia.silhouetteWorld.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Quaternion;
import com.ralrilia.libgdx.extension.Component;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.Transform;
import com.ralrilia.libgdx.extension.components.Camera;

public class ScreenRotationSpecificCamSettings extends Component
{
	public Camera cam;
	public float LandscapeFOV;
	public float PortraitFOV;
	public Quaternion LandscapeRot;
	public Quaternion PortraitRot;

	private Orientation _lastOrientation;

	public ScreenRotationSpecificCamSettings(GameObject go, Transform t)
	{
		super(go, t);
	}

	@Override
	public void Update()
	{
		if (_lastOrientation != GetOrientation())
			SetCamProperties();
	}

	public void SetCamProperties()
	{
		_lastOrientation = GetOrientation();

		cam.FOV = _lastOrientation == Orientation.Landscape ? LandscapeFOV : PortraitFOV;
		cam.transform.SetRotation(_lastOrientation == Orientation.Landscape ? LandscapeRot : PortraitRot);
	}

	private Orientation GetOrientation()
	{
		// A square screen counts as portrait, because the width must be strictly greater than the
		// height.
		return Gdx.graphics.getWidth() > Gdx.graphics.getHeight() ? Orientation.Landscape : Orientation.Portrait;
	}

	private enum Orientation
	{
		Landscape, Portrait
	}
}
