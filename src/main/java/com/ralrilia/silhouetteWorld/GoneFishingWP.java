/*
 * Lake wallpaper. BeginLoading builds the same camera rig as the other wallpapers and queues a
 * plane and a boat. SetupSceneObjects places both, colored from the active theme, with the boat
 * under a posed parent object.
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
import com.ralrilia.silhouetteWorld.components.BoatRocker;
import com.ralrilia.silhouetteWorld.components.GradientBackground;
import com.ralrilia.silhouetteWorld.components.Parallaxer;
import com.ralrilia.silhouetteWorld.components.ScreenRotationSpecificCamSettings;

public class GoneFishingWP extends CoreWallpaper {

	public GoneFishingWP(SWColorTheme theme) {
		super(theme);
	}
	

	@Override
	protected void BeginLoading()
	{
		// Camera setup needs no loaded models, so it happens before the models are queued.
		Camera mainCamera = this.ActiveScene.GetNewGameObject().AddComponent(Camera.class);

		
		mainCamera.Near = 1f;
		mainCamera.Far = 300f;
		
		mainCamera.transform.SetPosition(new Vector3(0.29f , -1.71f , 7.024f));

		mainCamera.ActiveEnvironment.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 1f));
		
		
        ScreenRotationSpecificCamSettings srscs = mainCamera.gameObject.AddComponent(ScreenRotationSpecificCamSettings.class);
        srscs.cam = mainCamera;
        srscs.PortraitFOV = 76f;
        srscs.PortraitRot = new Quaternion(new Vector3(1f,0f,0f) , 10f);
        srscs.LandscapeFOV = 39.7f;
        srscs.LandscapeRot = new Quaternion(new Vector3(1f,0f,0f) , -.53f);
        srscs.SetCamProperties();
        
        
        mainCamera.gameObject.AddComponent(Parallaxer.class);
        
        
        // Both models must finish loading before render calls SetupSceneObjects, which fetches
        // them with assets.get.
        assets.load("plane.g3db", Model.class);
        assets.load("Boat.g3db", Model.class);
		
		
	}
	
	
	@Override
	protected void SetupSceneObjects () 
	{
		Model planeModel = assets.get("plane.g3db", Model.class);
		Model boatModel = assets.get("Boat.g3db", Model.class);
		
		ModelInstance planeModelInstance = new ModelInstance(planeModel);
		ModelInstance boatModelInstance = new ModelInstance(boatModel);
		
		// Unlike the forest scene, the color is set on each instance's material, which leaves the
		// loaded Models unchanged.
		planeModelInstance.materials.get(0).set(ColorAttribute.createDiffuse(this.ActiveTheme.SilhouetteColor));
		boatModelInstance.materials.get(0).set(ColorAttribute.createDiffuse(this.ActiveTheme.SilhouetteColor));
		
		GameObject planeGO = this.ActiveScene.GetNewGameObject();
		planeGO.transform.SetPosition(new Vector3(-2.43f, -9.06f , -7.61f));
		planeGO.transform.SetRotation( new Quaternion(new Vector3(0f,0f,1f), 6.65f));
		planeGO.transform.SetScale(new Vector3(1000f, 8.888f , 2.93f));
		planeGO.AddComponent(MeshRenderer.class).SetModelInstance(planeModelInstance);
		// The gradient background sits on the plane's GameObject instead of on a GameObject of its
		// own.
		planeGO.AddComponent(GradientBackground.class).SetTheme(this.ActiveTheme);
		
		
		GameObject boatRootGO = this.ActiveScene.GetNewGameObject();
		boatRootGO.transform.SetPosition(new Vector3(-2.53f , -4.73f , -8.98f));
		Quaternion rot = new Quaternion();
		// Euler angles are in degrees: yaw 46.7, pitch 352.79 (about -7.21 once 360 is
		// subtracted), roll 0.
		rot.setEulerAngles(46.699997f,352.7883f,0f);
		boatRootGO.transform.SetRotation(rot);
		
		GameObject boatGO = this.ActiveScene.GetNewGameObject();
		// Position and rotation are set on boatRootGO. This child carries the mesh and BoatRocker
		// and hangs under that root.
		boatGO.transform.SetParent(boatRootGO.transform);
		boatGO.transform.ZeroOut();
		boatGO.AddComponent(MeshRenderer.class).SetModelInstance(boatModelInstance);
		boatGO.AddComponent(BoatRocker.class);
		
		
		
		
	}
}
