package com.ralrilia.libgdx.extension;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

/**
 * Position, rotation and scale of a {@link GameObject}, relative to an optional parent Transform.
 */
public class Transform
{
	private final Vector3 _localPosition = new Vector3();
	private final Quaternion _localRotation = new Quaternion();
	private final Vector3 _localScale = new Vector3(1, 1, 1);
	private Transform _parent;

	// Without a parent, world space is local space; these are only used on transforms without one.
	public void SetPosition (Vector3 position){SetLocalPosition(position);}
	public void SetRotation (Quaternion rotation){SetLocalRotation(rotation);}
	public void SetScale (Vector3 scale){SetLocalScale(scale);}

	public void SetLocalPosition (Vector3 position){_localPosition.set(position);}
	public void SetLocalRotation (Quaternion rotation){_localRotation.set(rotation);}
	public void SetLocalScale (Vector3 scale){_localScale.set(scale);}

	// The local values are kept, so they are now measured in the parent's space.
	public void SetParent (Transform parent){_parent = parent;}

	public void ZeroOut ()
	{
		_localPosition.setZero();
		_localRotation.idt();
		_localScale.set(1, 1, 1);
	}

	// Copies, so callers may change what they get without moving the transform.
	public Vector3 GetLocalPosition (){return _localPosition.cpy();}
	public Quaternion GetLocalRotation (){return _localRotation.cpy();}

	/**
	 * The parent's world matrix times translation x rotation x scale, as a new matrix on each call.
	 */
	public Matrix4 GetLocalToWorldMatrix ()
	{
		Matrix4 local = new Matrix4().set(_localPosition, _localRotation, _localScale);
		return _parent == null ? local : _parent.GetLocalToWorldMatrix().mul(local);
	}
}
