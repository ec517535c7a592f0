/*
 * Forest wallpaper. BeginLoading sets up the camera and queues three models. SetupSceneObjects
 * runs after those models load and places a plane, a tree clump, a bird flock and a gradient
 * background, all colored from the active theme.
 */
package com.ralrilia.silhouetteWorld;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.components.Camera;
import com.ralrilia.libgdx.extension.components.MeshRenderer;
import com.ralrilia.silhouetteWorld.components.BoidsSystem;
import com.ralrilia.silhouetteWorld.components.GradientBackground;
import com.ralrilia.silhouetteWorld.components.Parallaxer;
import com.ralrilia.silhouetteWorld.components.ScreenRotationSpecificCamSettings;

public class ForestSideWP extends CoreWallpaper {

	public ForestSideWP(SWColorTheme theme) {
		super(theme);
	}
	

	@Override
	protected void BeginLoading()
	{

		
		
		// The camera and its components need no loaded assets, so they are set up here rather than
		// in SetupSceneObjects.
		Camera mainCamera = this.ActiveScene.GetNewGameObject().AddComponent(Camera.class);

		
		mainCamera.Near = 1f;
		mainCamera.Far = 300f;
		
		mainCamera.transform.SetPosition(new Vector3(0.29f , -1.71f , 7.024f));

		mainCamera.ActiveEnvironment.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 1f));
		
		
        ScreenRotationSpecificCamSettings srscs = mainCamera.gameObject.AddComponent(ScreenRotationSpecificCamSettings.class);
        srscs.cam = mainCamera;
        srscs.PortraitFOV = 76f;
        // Portrait and landscape each get their own field of view and a rotation about the X axis,
        // in degrees: a 10 degree tilt in portrait and -0.53 in landscape.
        srscs.PortraitRot = new Quaternion(new Vector3(1f,0f,0f) , 10f);
        srscs.LandscapeFOV = 39.7f;
        srscs.LandscapeRot = new Quaternion(new Vector3(1f,0f,0f) , -.53f);
        srscs.SetCamProperties();
        
        
        mainCamera.gameObject.AddComponent(Parallaxer.class);
        
        
        // These calls only queue the models. assets.get can fetch them only after
        // AssetManager.update has reported completion in render.
        assets.load("TreeClump.g3db", Model.class);
        assets.load("Bird.g3db", Model.class);
		
		assets.load("plane.g3db", Model.class);
	}
	
	
	@Override
	protected void SetupSceneObjects () 
	{
		Model planeModel = assets.get("plane.g3db", Model.class);
		// This sets the color on the loaded Model's own material, which the plane instance created
		// below picks up.
		planeModel.materials.get(0).set(ColorAttribute.createDiffuse(this.ActiveTheme.SilhouetteColor));
		
		GameObject planeGO;
		
		
		planeGO = this.ActiveScene.GetNewGameObject();
		planeGO.transform.SetPosition(new Vector3(-2.43f, -9.06f , -7.61f));
		planeGO.transform.SetRotation( new Quaternion(new Vector3(0f,0f,1f), 6.65f));
		planeGO.transform.SetScale(new Vector3(1000f, 8.888f , 2.93f));
		planeGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(planeModel));
		
		
		GameObject treeClumpRoot = this.ActiveScene.GetNewGameObject();
		Model treeClumpModel = assets.get("TreeClump.g3db", Model.class);
		

		ModelInstance treeClumpInstance = new ModelInstance(treeClumpModel);
		// Here the color goes on the instance's material rather than on the TreeClump Model
		// itself.
		treeClumpInstance.materials.get(0).set(ColorAttribute.createDiffuse(this.ActiveTheme.SilhouetteColor));
		
		
		


		treeClumpRoot.AddComponent(MeshRenderer.class).SetModelInstance(treeClumpInstance);
		

	
		
		GameObject birdBoidsRoot = this.ActiveScene.GetNewGameObject();
		BoidsSystem birdBoids = birdBoidsRoot.AddComponent(BoidsSystem.class);
		
		
		Model birdModel = assets.get("Bird.g3db", Model.class);
		birdBoids.SetColor(this.ActiveTheme.SilhouetteColor);
		birdBoids.SetBoidsModel(birdModel);
		// The color and model are handed to the flock before InitializeFlock runs.
		birdBoids.InitializeFlock(3f , .4f, 8f, 30 , new Vector3(-5f,2.5f,7f) );
		birdBoids.ChaseTarget = new Vector3(-5f,3f,-11f);
		
		
		
		
		GameObject gradientGO = this.ActiveScene.GetNewGameObject();
		// The gradient background receives the whole theme, not only its silhouette color.
		gradientGO.AddComponent(GradientBackground.class).SetTheme(this.ActiveTheme);
		
		
	}
}
