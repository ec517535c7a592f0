/*
 * Builds the wind farm scene in two phases. BeginLoading sets up the camera object with its
 * rotation-specific settings and parallax, then queues three model files. SetupSceneObjects reads
 * those models, tints them with the theme's silhouette color, adds a stretched gradient backdrop
 * and spawns five turbines, each with a spinning child blades object.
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
import com.ralrilia.silhouetteWorld.components.GradientBackground;
import com.ralrilia.silhouetteWorld.components.Parallaxer;
import com.ralrilia.silhouetteWorld.components.ScreenRotationSpecificCamSettings;
import com.ralrilia.silhouetteWorld.components.Spinner;

public class WindfarmWP extends CoreWallpaper {

	public WindfarmWP( SWColorTheme theme) {
		super(theme);
	}

	protected void BeginLoading(){
		GameObject g = ActiveScene.GetNewGameObject();
		Camera cam = g.AddComponent(Camera.class);
		// Near 1 and far 300 cover the farthest turbine: from camera z 7.024 to turbine z -114.5
		// is about 121.5 units along the view axis.
		cam.Near = 1;
		cam.Far = 300;
		cam.transform.SetPosition(new Vector3(0.29f, -1.71f, 7.024f));
		cam.ActiveEnvironment.set(new ColorAttribute(ColorAttribute.AmbientLight, 1.0f, 1.0f, 1.0f, 1.0f));
		
		ScreenRotationSpecificCamSettings camSettings = cam.gameObject.AddComponent(ScreenRotationSpecificCamSettings.class);
		camSettings.cam = cam;
		camSettings.PortraitFOV = 76;
		// Quaternion(axis, angle) takes degrees, so portrait tilts 10 degrees about X, while
		// landscape tilts -0.53 degrees with a narrower 39.7 FOV.
		camSettings.PortraitRot = new Quaternion(new Vector3(1 ,0, 0), 10);
		camSettings.LandscapeFOV = 39.7f;
		camSettings.LandscapeRot = new Quaternion(new Vector3(1 ,0, 0), -0.53f);
		// Called only after every field above is assigned, so the first camera setup uses these
		// values.
		camSettings.SetCamProperties();
		
		Parallaxer parallaxer = cam.gameObject.AddComponent(Parallaxer.class);
		parallaxer.ParallaxRange = 0.1f;
		
		// Only queued here; SetupSceneObjects reads them by the same names, so the paths in both
		// methods must match.
		assets.load("windturbine.g3db", Model.class);
		assets.load("windturbineblades.g3db", Model.class);
		assets.load("plane.g3db", Model.class);
	}

	@Override
	protected void SetupSceneObjects() {
		Model windTurbine = assets.get("windturbine.g3db", Model.class);
		Model windTurbineBlades = assets.get("windturbineblades.g3db", Model.class);
		Model gradientPlane = assets.get("plane.g3db", Model.class);
		
		// The tint goes on each shared Model before any ModelInstance is built from it.
		windTurbine.materials.get(0).set(ColorAttribute.createDiffuse(ActiveTheme.SilhouetteColor));
		windTurbineBlades.materials.get(0).set(ColorAttribute.createDiffuse(ActiveTheme.SilhouetteColor));
		gradientPlane.materials.get(0).set(ColorAttribute.createDiffuse(ActiveTheme.SilhouetteColor));

		GameObject background = ActiveScene.GetNewGameObject();
		background.transform.SetPosition(new Vector3(-2.43f, -9.06f, -7.61f));
		background.transform.SetRotation(new Quaternion(new Vector3(0,0,1), 6.65f));
		// X scale 1000 stretches the plane far past the sides of the view.
		background.transform.SetScale(new Vector3(1000, 8.888f, 2.93f));
		background.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(gradientPlane));
		background.AddComponent(GradientBackground.class).SetTheme(ActiveTheme);
		
		Vector3[] positions = new Vector3[] {
			new Vector3(-3.31f, -0.63f, -7.11f),
			new Vector3(-2f, -4.8f, -29f),
			new Vector3(-17f, -21.5f, -114.5f),
			new Vector3(-24.3f, -14, -65.8f),
			new Vector3(-25, -9.9f, -44),
		};
		
		for(Vector3 pos : positions) {
			GameObject obj = ActiveScene.GetNewGameObject();
			obj.transform.SetPosition(pos);
			// Every turbine gets the same 30 degree turn about the vertical axis.
			obj.transform.SetRotation(new Quaternion(new Vector3(0, 1, 0), 30));
			obj.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(windTurbine));
			
			GameObject blades = ActiveScene.GetNewGameObject();
			blades.transform.SetParent(obj.transform);
			blades.transform.ZeroOut();
			blades.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(windTurbineBlades));
			
			Spinner bladesSpinner = blades.AddComponent(Spinner.class);
			bladesSpinner.LocalSpinAxis = new Vector3(0, 0, 1);
			bladesSpinner.SpinSpeedSlowDownRate = 0.5f;
			bladesSpinner.SpinSpeedSpeedUpRate = 10;
			bladesSpinner.MinSpinSpeed = 10;
			bladesSpinner.ChargingSpinRate = 200;
			bladesSpinner.VelocitySensitivity = 160;
			bladesSpinner.ReactToCharge = true;
			bladesSpinner.ReactToScreenOffset = true;
			// Runs after MinSpinSpeed is set to 10 so the starting spin reads the configured
			// minimum; the random rotation then keeps the five rotors out of step.
			bladesSpinner.ResetCurrentSpinToMinSpin();
			bladesSpinner.SetToRandomRotation();
		}

	}
	
}
