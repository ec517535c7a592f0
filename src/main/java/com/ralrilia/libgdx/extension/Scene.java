/*
 * Keeps the scene's game objects in order and drives their per-frame work. UpdateAll updates every
 * object, and RenderAll draws all of them once for each camera. RenderAll first collects every
 * Camera component into a shared list. For each camera it runs a 2D pass and then a 3D pass over
 * all objects, using that camera's batches. Cameras are drawn in the order of their objects and
 * components.
 */
package com.ralrilia.libgdx.extension;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.ralrilia.libgdx.extension.components.Camera;

/**
 * A container for {@link GameObject}s, has functionality for updating all of its contained {@link GameObject}s and retrieving cameras.
 */
public class Scene implements Disposable
{
	private static final String TAG = GameObject.class.getSimpleName();

	private final Array<GameObject> _gameObjects = new Array<>();
	private final Array<Camera> _cameras = new Array<>();

	public GameObject GetNewGameObject ()
	{
		GameObject go = new GameObject();
		_gameObjects.add(go);
		return go;
	}
	public void AddGameObject (GameObject gameObject)
	{
		// Duplicates are found by identity; a repeat add is logged and ignored.
		if (_gameObjects.contains(gameObject,true)) Gdx.app.error(TAG, "You are trying to add a GameObject to the scene that is already a part of the scene.");
		else _gameObjects.add(gameObject);
	}
	public void RemoveGameObject (GameObject gameObject)
	{
		// removeValue returns false when the object is absent, and that case is only logged.
		if(!_gameObjects.removeValue(gameObject,true)) Gdx.app.error(TAG, "You are trying to remove a GameObject to the scene that is not a part of the scene.");
	}

	public void UpdateAll ()
	{
		for(GameObject gameObject : _gameObjects) gameObject.Update();
	}

	public void RenderAll ()
	{
		// Cameras are gathered again each frame, so a camera that is added or destroyed takes
		// effect on the next RenderAll.
		CollectCameras();
		for(Camera camera : _cameras)
		{
			// RenderPrep must come before the begin calls, since it sets the viewport, clears, and
			// updates the camera matrices that the batches use.
			camera.RenderPrep();
			camera.Begin2DRender();
			for(GameObject gameObject : _gameObjects)gameObject.Render2D(camera.GetSpriteBatch());
			camera.End2DRender();

			camera.Begin3DRender();
			for(GameObject gameObject : _gameObjects)gameObject.Render3D(camera.GetModelBatch(), camera.GetEnvironment());
			camera.End3DRender();
		}
	}

	private void CollectCameras ()
	{
		_cameras.clear();
		for(GameObject gameObject : _gameObjects) _cameras.addAll(gameObject.GetComponents(Camera.class));
	}

	@Override
	public void dispose()
	{
		// Disposal leaves the screen cleared to opaque black.
		if (Gdx.graphics.getGL20() != null) {
			Gdx.graphics.getGL20().glClearColor(0, 0, 0, 1);
		}
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		for(GameObject gameObject : _gameObjects) gameObject.dispose();
		_gameObjects.clear();
	}
}
