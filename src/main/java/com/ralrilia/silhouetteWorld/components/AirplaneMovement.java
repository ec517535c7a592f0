/*
 * Adds no behaviour of its own; it only passes its game object and transform to the base
 * Component.
 */
package com.ralrilia.silhouetteWorld.components;

import com.ralrilia.libgdx.extension.Component;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.Transform;

public class AirplaneMovement extends Component
{
	public AirplaneMovement(GameObject go, Transform t)
	{
		super(go, t);
	}

}
