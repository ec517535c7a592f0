/*
 * A component that holds a perspective camera plus its own model and sprite batches. Scene drives
 * it each frame with RenderPrep, Begin2DRender, End2DRender, Begin3DRender and End3DRender, in
 * that order. RenderPrep copies the public lens settings and the Transform's position and facing
 * into the perspective camera. It sets a full-window viewport and clears the screen when
 * ActiveClearMode asks for it. The batches are created with the component and released in dispose.
 */
package com.ralrilia.libgdx.extension.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.ralrilia.libgdx.extension.Component;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.Transform;

public class Camera extends Component
{
	/**
	 * Clear wipes the colour and depth buffers before this camera draws; DontClear draws over what
	 * earlier cameras left.
	 */
	public enum ClearMode
	{
		DontClear,
		Clear;
	}

	//public fields
	public float FOV = 70;
	public float Near = 1;
	public float Far = 300;
	public int Depth = 1;
	public ClearMode ActiveClearMode = ClearMode.Clear;

	public Color ClearColor = new Color(0, 0, 0, 1);
	public Environment ActiveEnvironment = new Environment();

	//private fields
	private final ModelBatch _modelBatch;
	private final SpriteBatch _spriteBatch;
	private final PerspectiveCamera _perspectiveCamera;

	public Camera(GameObject go, Transform t)
	{
		super(go, t);

		// The batches are built in the constructor, so AddComponent(Camera.class) needs a live
		// graphics context.
		_modelBatch = new ModelBatch();
		_spriteBatch = new SpriteBatch();
		_perspectiveCamera = new PerspectiveCamera();
	}

	public void RenderPrep ()
	{
		_perspectiveCamera.near = Near;
		_perspectiveCamera.far = Far;
		_perspectiveCamera.fieldOfView = FOV;

		_perspectiveCamera.viewportHeight = Gdx.graphics.getHeight();
		_perspectiveCamera.viewportWidth = Gdx.graphics.getWidth();
		Matrix4 current = transform.GetLocalToWorldMatrix();
		current.getTranslation(_perspectiveCamera.position);
		// The local point (0,0,-1) is moved into world space, and the camera looks at it. With an
		// identity transform at the origin it faces (0,0,-1), down -Z.
		Vector3 lookAtDirection = new Vector3(0,0,-1).mul(current);
		// Up is reset each frame before lookAt, so roll from earlier frames does not build up.
		_perspectiveCamera.up.set(0, 1, 0);
		_perspectiveCamera.lookAt(lookAtDirection);
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		switch(ActiveClearMode){
			case Clear:{
				if (Gdx.graphics.getGL20() != null)
				{
					Gdx.graphics.getGL20().glClearColor(ClearColor.r, ClearColor.g, ClearColor.b, ClearColor.a);
				}
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
				break;}
			case DontClear:
				break;
		}
		// The update comes after position, direction and lens are set, so the matrices given to
		// the model batch match this frame.
		_perspectiveCamera.update();
	}
	public void Begin3DRender (){_modelBatch.begin(_perspectiveCamera);}
	public void End3DRender (){_modelBatch.end();}
	public void Begin2DRender ()
	{
		// The projection is in pixels with the origin at bottom-left; an 800x600 window maps
		// (0,0)-(800,600).
		_spriteBatch.setProjectionMatrix (new Matrix4().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
		_spriteBatch.begin();
	}
	public void End2DRender (){_spriteBatch.end();}

	public Environment GetEnvironment (){return ActiveEnvironment;}

	public ModelBatch GetModelBatch (){return _modelBatch;}
	public SpriteBatch GetSpriteBatch (){return _spriteBatch;}

	@Override
	public void dispose()
	{
		_spriteBatch.dispose();
		_modelBatch.dispose();
	}
}
