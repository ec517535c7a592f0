package com.ralrilia.libgdx.extension;

import com.badlogic.gdx.utils.Disposable;

public abstract class Component implements Disposable
{
	public final Transform transform;
	public final GameObject gameObject;
	
	//Subclasses must keep a (GameObject, Transform) constructor, since GameObject.AddComponent creates components through reflection
	public Component(GameObject go, Transform t){gameObject = go;transform = t;Awake();}
	public void Awake(){}
	public void Update(){}

	@Override
	public void dispose(){}
}
