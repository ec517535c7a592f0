/*
 * Space-station wallpaper. BeginLoading sets up the camera rig and queues a plane, a station and a
 * solar array model. SetupSceneObjects builds four plane strips, a spinning station with two
 * extending solar arrays, and a gradient background, all colored from the theme.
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
import com.ralrilia.silhouetteWorld.components.Extender;
import com.ralrilia.silhouetteWorld.components.GradientBackground;
import com.ralrilia.silhouetteWorld.components.Parallaxer;
import com.ralrilia.silhouetteWorld.components.ScreenRotationSpecificCamSettings;
import com.ralrilia.silhouetteWorld.components.Spinner;

public class SolarWindsWP extends CoreWallpaper {

	public SolarWindsWP(SWColorTheme theme) {
		super(theme);
	}
	

	@Override
	protected void BeginLoading()
	{

		
		
		// Camera setup needs no loaded models, so it runs before the loads are queued.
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
		
		
		assets.load("spacestation.g3db", Model.class);

        assets.load("plane.g3db", Model.class);
        // All three models must finish loading before SetupSceneObjects fetches them with
        // assets.get.
        assets.load("spacestationsolararray.g3db", Model.class);
		
		
	}
	
	
	@Override
	protected void SetupSceneObjects () 
	{

		Model planeModel = assets.get("plane.g3db", Model.class);
		// The shared plane Model is colored once, before the four instances below are created, so
		// each of them starts with the silhouette color.
		planeModel.materials.get(0).set(ColorAttribute.createDiffuse(this.ActiveTheme.SilhouetteColor));
		
		GameObject planeGO;
		
		
		planeGO = this.ActiveScene.GetNewGameObject();
		planeGO.transform.SetPosition(new Vector3(-2.43f, -9.06f , -7.61f));
		planeGO.transform.SetRotation( new Quaternion(new Vector3(0f,0f,1f), 6.65f));
		planeGO.transform.SetScale(new Vector3(1000f, 8.888f , 2.93f));
		planeGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(planeModel));
		
		
		// This is the same strip as above, moved up to y 15.64.
		planeGO = this.ActiveScene.GetNewGameObject();
		planeGO.transform.SetPosition(new Vector3(-2.43f, 15.64f , -7.61f));
		planeGO.transform.SetRotation( new Quaternion(new Vector3(0f,0f,1f), 6.65f));
		planeGO.transform.SetScale(new Vector3(1000f, 8.888f , 2.93f));
		planeGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(planeModel));
		
		planeGO = this.ActiveScene.GetNewGameObject();
		// This strip is rotated 94.024 degrees about Z, with X scale 81.5 and Y scale 0.92, so it
		// stands near upright. It and the next strip sit at x 5.07 and -7.21.
		planeGO.transform.SetPosition(new Vector3(5.07f, 15.64f , -7.61f));
		planeGO.transform.SetRotation( new Quaternion(new Vector3(0f,0f,1f), 94.024f));
		planeGO.transform.SetScale(new Vector3(81.5f, .92f , 2.93f));
		planeGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(planeModel));
		
		planeGO = this.ActiveScene.GetNewGameObject();
		planeGO.transform.SetPosition(new Vector3(-7.21f, 15.64f , -7.61f));
		planeGO.transform.SetRotation( new Quaternion(new Vector3(0f,0f,1f), 94.024f));
		planeGO.transform.SetScale(new Vector3(81.5f, .92f , 2.93f));
		planeGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(planeModel));
		
		
		// The hierarchy runs from the root to the station to the two arrays. The root takes the
		// position, rotation, scale and Spinner, and the station and arrays are parented below it.
		GameObject stationRootGO = this.ActiveScene.GetNewGameObject();
		GameObject stationGO = this.ActiveScene.GetNewGameObject();
		GameObject stationSolarArrayLeftGO = this.ActiveScene.GetNewGameObject();
		GameObject stationSolarArrayRightGO = this.ActiveScene.GetNewGameObject();
		stationGO.transform.SetParent(stationRootGO.transform);
		stationSolarArrayLeftGO.transform.SetParent(stationGO.transform);
		stationSolarArrayRightGO.transform.SetParent(stationGO.transform);
		stationRootGO.transform.SetPosition(new Vector3(-2.08f,3.84f,-34.47f));
		// The yaw is -77 degrees about Y. setEulerAngles returns the quaternion, so the call
		// chains straight into SetRotation.
		stationRootGO.transform.SetRotation(new Quaternion().setEulerAngles(0f, -77f, 0f));
		
		// Scale is set on the root, which has no mesh of its own.
		stationRootGO.transform.SetScale(new Vector3(1f, 2.158f,1f));
		
		// The two arrays mirror each other. Their local rotations are +90 and -90 degrees about Y,
		// and their offsets are +7.1 and -7.1 on X relative to the station.
		stationSolarArrayLeftGO.transform.SetLocalRotation(new Quaternion(new Vector3(0f,1f,0f), 90f));
		stationSolarArrayRightGO.transform.SetLocalRotation(new Quaternion(new Vector3(0f,1f,0f), -90f));
		stationSolarArrayLeftGO.transform.SetLocalPosition(new Vector3(7.1f,0f,0f));
		stationSolarArrayRightGO.transform.SetLocalPosition(new Vector3(-7.1f,0f,0f));
		// Each array gets its own Extender, with ExtendSpeed 0.2.
		stationSolarArrayLeftGO.AddComponent(Extender.class).ExtendSpeed = .2f;
		stationSolarArrayRightGO.AddComponent(Extender.class).ExtendSpeed = .2f;
		Spinner rootSpinner = stationRootGO.AddComponent(Spinner.class);
		// The spin axis is local Y, the same axis as the root's -77 degree yaw.
		rootSpinner.LocalSpinAxis = new Vector3(0f,1f,0f);
		rootSpinner.SpinSpeedSlowDownRate = 1.5f;
		rootSpinner.SpinSpeedSpeedUpRate = 2f;
		rootSpinner.MinSpinSpeed = 2.5f;
		rootSpinner.ChargingSpinRate = 5f;
		rootSpinner.VelocitySensitivity = 25f;
		rootSpinner.ReactToCharge = false;
		rootSpinner.ReactToScreenOffset = true;
		// This is called last, once MinSpinSpeed (2.5) has been assigned above.
		rootSpinner.ResetCurrentSpinToMinSpin();
		
		
		Model stationModel = assets.get("spacestation.g3db", Model.class);
		ModelInstance stationModelInstance = new ModelInstance(stationModel);
		
		stationGO.AddComponent(MeshRenderer.class).SetModelInstance(stationModelInstance);
		
		
		Model stationSolarArrayModel = assets.get("spacestationsolararray.g3db", Model.class);
		ModelInstance stationSolarArrayModelInstance = new ModelInstance(stationSolarArrayModel);

		// A single ModelInstance is shared by both arrays' MeshRenderers, so the color set on its
		// material below is the same for both.
		stationSolarArrayLeftGO.AddComponent(MeshRenderer.class).SetModelInstance(stationSolarArrayModelInstance);
		stationSolarArrayRightGO.AddComponent(MeshRenderer.class).SetModelInstance(stationSolarArrayModelInstance);
		
		
		stationSolarArrayModelInstance.materials.get(0).set(ColorAttribute.createDiffuse(this.ActiveTheme.SilhouetteColor));
		stationModelInstance.materials.get(0).set(ColorAttribute.createDiffuse(this.ActiveTheme.SilhouetteColor));
		


		
		
		GameObject gradientGO = this.ActiveScene.GetNewGameObject();
		// The gradient background receives the full theme.
		gradientGO.AddComponent(GradientBackground.class).SetTheme(this.ActiveTheme);
		
		
		
	}
}
