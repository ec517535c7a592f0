/*
 * Builds an airport scene whose meshes are all tinted with the theme's silhouette colour.
 * BeginLoading sets up the camera and queues five model files, and SetupSceneObjects fetches those
 * same files by name and builds objects from them, so adding a mesh means editing both methods
 * with the identical file name. Camera framing is handed to a ScreenRotationSpecificCamSettings
 * component that holds separate portrait and landscape values. The placed objects are a
 * gradient-backed ground plane, two radar dishes each parented to a view-area object, fourteen
 * lights, an animated plane and four posed marker objects.
 */
package com.ralrilia.silhouetteWorld;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.components.AnimatedMeshRenderer;
import com.ralrilia.libgdx.extension.components.Camera;
import com.ralrilia.libgdx.extension.components.MeshRenderer;
import com.ralrilia.silhouetteWorld.components.GradientBackground;
import com.ralrilia.silhouetteWorld.components.ScreenRotationSpecificCamSettings;
import com.ralrilia.silhouetteWorld.components.Spinner;

public class TerminalWP extends CoreWallpaper {

    public TerminalWP(SWColorTheme theme)
    {
        super(theme);
    }

    /**
     * Does the setup that needs no meshes: the camera first, then the model files that
     * SetupSceneObjects later fetches through assets.get by the same names.
     */
    @Override
    protected void BeginLoading() {
        // The camera lives on its own new GameObject, and later components are added to
        // mainCamera.gameObject so they sit on that same object.
        Camera mainCamera = ActiveScene.GetNewGameObject().AddComponent(Camera.class);
        mainCamera.Near = 1f;
        mainCamera.Far = 300f;
        mainCamera.transform.SetPosition(new Vector3(0.29f, -1.71f, 7.024f));
        mainCamera.ActiveEnvironment.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 1f));
        // Portrait gets the wider 76° field of view and a 10° tilt about X, while landscape gets
        // 39.7° and a -0.53° tilt. Quaternion(axis, angle) takes the angle in degrees. cam and all
        // four values are assigned before SetCamProperties is called.
        ScreenRotationSpecificCamSettings srscs = mainCamera.gameObject.AddComponent(ScreenRotationSpecificCamSettings.class);
        srscs.cam = mainCamera;
        srscs.PortraitFOV = 76f;
        srscs.PortraitRot = new Quaternion(new Vector3(1f, 0f, 0f), 10f);

        srscs.LandscapeFOV = 39.7f;
        srscs.LandscapeRot = new Quaternion(new Vector3(1f, 0f, 0f), -.53f);
        srscs.SetCamProperties();

        // Loads are only queued here. Each name must match its assets.get call in
        // SetupSceneObjects character for character, plane.g3db included, which UrbanWP queues as
        // well.
        assets.load("plane.g3db", Model.class);
        assets.load("AirportViewArea.g3db", Model.class);
        assets.load("AirportRadarDish.g3db", Model.class);
        assets.load("AirportLight.g3db", Model.class);
        assets.load("AirportPlaneAnimated.g3db", Model.class);
    }

    @Override
    protected void SetupSceneObjects() {
        //#region BACKGROUND PLANE
        Model planeModel = assets.get("plane.g3db", Model.class);
        // The tint is set on the shared Model before any ModelInstance is built from it, unlike
        // the bridge in UrbanWP, where the colour is set on the instance.
        planeModel.materials.get(0).set(ColorAttribute.createDiffuse(ActiveTheme.SilhouetteColor));
        GameObject planeGO = ActiveScene.GetNewGameObject();
        planeGO.transform.SetPosition(new Vector3(-2.43f, -9.06f, -7.61f));
        // Tilted 6.65° about Z, then stretched to 1000 units in X, 8.888 in Y and 2.93 in Z.
        planeGO.transform.SetRotation(new Quaternion(new Vector3(0, 0f, 1f), 6.65f));
        planeGO.transform.SetScale(new Vector3(1000f, 8.888f, 2.93f));
        planeGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(planeModel));
        // Here GradientBackground sits on the ground plane object itself and gets the same
        // ActiveTheme as the tint.
        planeGO.AddComponent(GradientBackground.class).SetTheme(ActiveTheme);
        //endregion

        //#region AIRPORT RADAR DISHES
        Model airportViewAreaModel = assets.get("AirportViewArea.g3db", Model.class);
        // Both models are tinted once, before either dish pair is instanced, and both pairs build
        // their instances from these two Models.
        airportViewAreaModel.materials.get(0).set(ColorAttribute.createDiffuse(ActiveTheme.SilhouetteColor));
        Model airportRadarDishModel = assets.get("AirportRadarDish.g3db", Model.class);
        airportRadarDishModel.materials.get(0).set(ColorAttribute.createDiffuse(ActiveTheme.SilhouetteColor));

        //region RADAR DISH 1
        GameObject airportViewAreaGO = ActiveScene.GetNewGameObject();
        airportViewAreaGO.transform.SetPosition(new Vector3(-1.87126f, -5.24571f, -9.13974f));
        airportViewAreaGO.transform.SetScale(new Vector3(4.93344f, 4.93344f, 4.93344f));
        airportViewAreaGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportViewAreaModel));

        // The dish is parented to the view area and then given a local offset of 1.156527 on Y.
        // Dish 2 reuses this exact offset, while its parent differs in position, in scale (2.16
        // against 4.93344) and by a 180° yaw.
        GameObject airportRadarDishGO = ActiveScene.GetNewGameObject();
        airportRadarDishGO.transform.SetParent(airportViewAreaGO.transform);
        airportRadarDishGO.transform.ZeroOut();
        airportRadarDishGO.transform.SetLocalPosition(new Vector3(0f, 1.156527f, 0f));
        airportRadarDishGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportRadarDishModel));
        // Both spinners get the same ChargingSpinRate of 125 and ReactToCharge, so a change meant
        // for both dishes has to be made in both blocks.
        Spinner dishSpinner = airportRadarDishGO.AddComponent(Spinner.class);
        dishSpinner.ChargingSpinRate = 125;
        dishSpinner.ReactToCharge = true;
        //region RADAR DISH 2
        airportViewAreaGO = ActiveScene.GetNewGameObject();
        airportViewAreaGO.transform.SetPosition(new Vector3(-5.618f, -6.928f, -18.2f));
        airportViewAreaGO.transform.SetScale(new Vector3(2.16f, 2.16f, 2.16f));
        airportViewAreaGO.transform.SetRotation(new Quaternion(new Vector3(0f, 1f, 0f), 180));
        airportViewAreaGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportViewAreaModel));

        airportRadarDishGO = ActiveScene.GetNewGameObject();
        airportRadarDishGO.transform.SetParent(airportViewAreaGO.transform);
        airportRadarDishGO.transform.ZeroOut();
        airportRadarDishGO.transform.SetLocalPosition(new Vector3(0f, 1.156527f, 0f));
        airportRadarDishGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportRadarDishModel));
        Spinner altDishSpinner = airportRadarDishGO.AddComponent(Spinner.class);
        altDishSpinner.ChargingSpinRate = 125;
        altDishSpinner.ReactToCharge = true;
        //endregion
        //endregion

        //region AIRPORT LIGHTS
        Model airportLightModel = assets.get("AirportLight.g3db", Model.class);
        // Tinted once on the shared Model, which every light instance below is built from.
        airportLightModel.materials.get(0).set(ColorAttribute.createDiffuse(ActiveTheme.SilhouetteColor));

        // There are fourteen lights, all built from airportLightModel. Ten are scaled to 0.5364969
        // and four, at x -0.32, -0.74, -1.25 and -1.745, to a full 1. Those four, together with
        // the lights at x -0.97 and -1.48, sit at z -0.02 instead of -0.07.
        GameObject airportLightGO = ActiveScene.GetNewGameObject();
        airportLightGO.transform.SetPosition(new Vector3(-2.24f, -3.32f, -0.07f));
        airportLightGO.transform.SetScale(new Vector3(0.5364969f, 0.5364969f, 0.5364969f));
        airportLightGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportLightModel));

        // Each block reassigns airportLightGO and differs from the others only in its position and
        // scale values.
        airportLightGO = ActiveScene.GetNewGameObject();
        airportLightGO.transform.SetPosition(new Vector3(-2.54f, -3.32f, -0.07f));
        airportLightGO.transform.SetScale(new Vector3(0.5364969f, 0.5364969f, 0.5364969f));
        airportLightGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportLightModel));

        airportLightGO = ActiveScene.GetNewGameObject();
        airportLightGO.transform.SetPosition(new Vector3(-2.94f, -3.52f, -0.07f));
        airportLightGO.transform.SetScale(new Vector3(0.5364969f, 0.5364969f, 0.5364969f));
        airportLightGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportLightModel));

        airportLightGO = ActiveScene.GetNewGameObject();
        airportLightGO.transform.SetPosition(new Vector3(-1.88f, -3.46f, -0.07f));
        airportLightGO.transform.SetScale(new Vector3(0.5364969f, 0.5364969f, 0.5364969f));
        airportLightGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportLightModel));

        airportLightGO = ActiveScene.GetNewGameObject();
        airportLightGO.transform.SetPosition(new Vector3(-2.19f, -3.56f, -0.07f));
        airportLightGO.transform.SetScale(new Vector3(0.5364969f, 0.5364969f, 0.5364969f));
        airportLightGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportLightModel));

        airportLightGO = ActiveScene.GetNewGameObject();
        airportLightGO.transform.SetPosition(new Vector3(-1.89f, -3.56f, -0.07f));
        airportLightGO.transform.SetScale(new Vector3(0.5364969f, 0.5364969f, 0.5364969f));
        airportLightGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportLightModel));

        airportLightGO = ActiveScene.GetNewGameObject();
        airportLightGO.transform.SetPosition(new Vector3(-0.55f, -3.23f, -0.07f));
        airportLightGO.transform.SetScale(new Vector3(0.5364969f, 0.5364969f, 0.5364969f));
        airportLightGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportLightModel));

        airportLightGO = ActiveScene.GetNewGameObject();
        airportLightGO.transform.SetPosition(new Vector3(-0.32f, -3.23f, -0.02f));
        airportLightGO.transform.SetScale(new Vector3(1f, 1f, 1f));
        airportLightGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportLightModel));

        airportLightGO = ActiveScene.GetNewGameObject();
        airportLightGO.transform.SetPosition(new Vector3(-0.74f, -3.28f, -0.02f));
        airportLightGO.transform.SetScale(new Vector3(1f, 1f, 1f));
        airportLightGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportLightModel));

        airportLightGO = ActiveScene.GetNewGameObject();
        airportLightGO.transform.SetPosition(new Vector3(-0.97f, -3.28f, -0.02f));
        airportLightGO.transform.SetScale(new Vector3(0.5364969f, 0.5364969f, 0.5364969f));
        airportLightGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportLightModel));

        airportLightGO = ActiveScene.GetNewGameObject();
        airportLightGO.transform.SetPosition(new Vector3(-1.48f, -3.28f, -0.02f));
        airportLightGO.transform.SetScale(new Vector3(0.5364969f, 0.5364969f, 0.5364969f));
        airportLightGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportLightModel));

        airportLightGO = ActiveScene.GetNewGameObject();
        airportLightGO.transform.SetPosition(new Vector3(-1.25f, -3.28f, -0.02f));
        airportLightGO.transform.SetScale(new Vector3(1f, 1f, 1f));
        airportLightGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportLightModel));

        airportLightGO = ActiveScene.GetNewGameObject();
        airportLightGO.transform.SetPosition(new Vector3(-1.745f, -3.28f, -0.02f));
        airportLightGO.transform.SetScale(new Vector3(1f, 1f, 1f));
        airportLightGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportLightModel));

        airportLightGO = ActiveScene.GetNewGameObject();
        airportLightGO.transform.SetPosition(new Vector3(-1.97f, -3.23f, -0.07f));
        airportLightGO.transform.SetScale(new Vector3(0.5364969f, 0.5364969f, 0.5364969f));
        airportLightGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(airportLightModel));
        //endregion

        //#region AIRPORT PLANE
        Model airportPlaneModel = assets.get("AirportPlaneAnimated.g3db", Model.class);
        // Tinted on the Model before the instance is created, the same as the other meshes in this
        // file.
        airportPlaneModel.materials.get(0).set(ColorAttribute.createDiffuse(ActiveTheme.SilhouetteColor));
        GameObject airportPlaneGO = ActiveScene.GetNewGameObject();
        // No position is set for the plane object, only a 180° yaw about Y.
        airportPlaneGO.transform.SetRotation(new Quaternion(new Vector3(0f, 1f, 0f), 180));

        AnimatedMeshRenderer mr = airportPlaneGO.AddComponent(AnimatedMeshRenderer.class);
        mr.SetModelInstance(new ModelInstance(airportPlaneModel));
        // The string names an animation clip. Keep it in step with the animation names stored in
        // AirportPlaneAnimated.g3db.
        mr.SetAnimationClip("Plane|Flight4");


        //endregion

        //region START MARKER
        GameObject startMarker = ActiveScene.GetNewGameObject();
        startMarker.transform.SetPosition(new Vector3(7.52f, 4.27f, 12.26f));
        Quaternion startMarkerRot = new Quaternion();
	    // setEulerAngles takes yaw, pitch and roll in degrees, in that order: here 145 about Y,
	    // 273.8 about X and 112.59 about Z.
	    startMarkerRot.setEulerAngles(145f, 273.8f, 112.59f);
        startMarker.transform.SetRotation(startMarkerRot);
        //endregion

        //region LAND MARKER
        GameObject landMarker = ActiveScene.GetNewGameObject();
        landMarker.transform.SetPosition(new Vector3(-2.98f, -4.15f, -4.91f));
        Quaternion landMarkerRot = new Quaternion();
	    landMarkerRot.setEulerAngles(71.0742f, 272.67f, 42.56524f);
        landMarker.transform.SetRotation(landMarkerRot);
        //endregion

        //region TAXI MARKER
        GameObject taxiMarker = ActiveScene.GetNewGameObject();
        taxiMarker.transform.SetPosition(new Vector3(-20.74f, -11.75f, -35.86f));
	    Quaternion taxiMarkerRot = new Quaternion();
	    // The taxi and end markers share a pitch of 282.7557 and a yaw of about -176.91. They
	    // differ in roll, 153.8562 against 63.85607, a gap of 90.00013°.
	    taxiMarkerRot.setEulerAngles(-176.91129f, 282.7557f, 153.8562f);
	    taxiMarker.transform.SetRotation(taxiMarkerRot);
        //endregion

        //region END MARKER
        GameObject endMarker = ActiveScene.GetNewGameObject();
        endMarker.transform.SetPosition(new Vector3(-11.13f, -6.36f, 11.03f));
	    Quaternion endMarkerRot = new Quaternion();
	    endMarkerRot.setEulerAngles(-176.9115f, 282.7557f, 63.85607f);
	    endMarker.transform.SetRotation(endMarkerRot);
        //endregion
    }
}
