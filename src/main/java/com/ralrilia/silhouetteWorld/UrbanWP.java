/*
 * Builds a bridge scene whose camera setup matches TerminalWP, plus a Parallaxer on the camera
 * object. The scene holds a tinted ground plane, a bridge and two cars that CarDriver components
 * move between set points. BeginLoading queues four model files, and SetupSceneObjects fetches
 * them by the same names, so the two lists must stay in step. The gradient background is created
 * last, on an object of its own.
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
import com.ralrilia.silhouetteWorld.components.CarDriver;
import com.ralrilia.silhouetteWorld.components.GradientBackground;
import com.ralrilia.silhouetteWorld.components.Parallaxer;
import com.ralrilia.silhouetteWorld.components.ScreenRotationSpecificCamSettings;

public class UrbanWP extends CoreWallpaper
{
    public UrbanWP(SWColorTheme theme)
    {
        super(theme);
    }

    @Override
    protected void BeginLoading() {
        Camera mainCamera = ActiveScene.GetNewGameObject().AddComponent(Camera.class);
        mainCamera.Near = 1f;
        mainCamera.Far = 300f;
        mainCamera.transform.SetPosition(new Vector3(0.29f, -1.71f, 7.024f));

        mainCamera.ActiveEnvironment.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 1f));
        ScreenRotationSpecificCamSettings srscs = mainCamera.gameObject.AddComponent(ScreenRotationSpecificCamSettings.class);
        srscs.cam = mainCamera;
        srscs.PortraitFOV = 76f;
        srscs.PortraitRot = new Quaternion(new Vector3(1f, 0f, 0f), 10f);

        srscs.LandscapeFOV = 39.7f;
        srscs.LandscapeRot = new Quaternion(new Vector3(1f, 0f, 0f), -.53f);
        srscs.SetCamProperties();

        // Added after SetCamProperties on the camera's own object. This is the only way the camera
        // setup differs from TerminalWP's.
        mainCamera.gameObject.AddComponent(Parallaxer.class);

        assets.load("Bridge.g3db", Model.class);
        assets.load("BridgeCar.g3db", Model.class);
        assets.load("BridgeCarAlt.g3db", Model.class);
        assets.load("plane.g3db", Model.class);
    }

    @Override
    protected void SetupSceneObjects() {
        //#region BACKGROUND PLANE
        Model planeModel = assets.get("plane.g3db", Model.class);
        // The ground plane values match TerminalWP exactly, but no GradientBackground is attached
        // to this plane.
        planeModel.materials.get(0).set(ColorAttribute.createDiffuse(ActiveTheme.SilhouetteColor));
        GameObject planeGO = ActiveScene.GetNewGameObject();
        planeGO.transform.SetPosition(new Vector3(-2.43f, -9.06f, -7.61f));
        planeGO.transform.SetRotation(new Quaternion(new Vector3(0, 0f, 1f), 6.65f));
        planeGO.transform.SetScale(new Vector3(1000f, 8.888f, 2.93f));
        planeGO.AddComponent(MeshRenderer.class).SetModelInstance(new ModelInstance(planeModel));
        //endregion

        //#region BRIDGE
        GameObject bridgeRoot = ActiveScene.GetNewGameObject();
        Model bridgeModel = assets.get("Bridge.g3db", Model.class);
        ModelInstance bridgeInstance = new ModelInstance(bridgeModel);
        // The tint goes on this instance's materials rather than on bridgeModel, so only this
        // bridge instance receives the colour set here.
        bridgeInstance.materials.get(0).set(ColorAttribute.createDiffuse(ActiveTheme.SilhouetteColor));
        bridgeRoot.AddComponent(MeshRenderer.class).SetModelInstance(bridgeInstance);
        bridgeRoot.transform.SetRotation(new Quaternion(new Vector3(0, 1f, 0f), 180));

        GameObject bridgeCars = ActiveScene.GetNewGameObject();
        Model bridgeCar = assets.get("BridgeCar.g3db", Model.class);
        ModelInstance bridgeCarInstance = new ModelInstance(bridgeCar);
        bridgeCarInstance.materials.get(0).set(ColorAttribute.createDiffuse(ActiveTheme.SilhouetteColor));
        // CarDriver takes the ModelInstance directly, and no MeshRenderer is added to this object.
        CarDriver carDriver = bridgeCars.AddComponent(CarDriver.class);
        carDriver.SetModelInstance(bridgeCarInstance);
        bridgeCars.transform.SetRotation(new Quaternion(new Vector3(0, 1f, 0f), 180));
        // The path runs from (16.29, -2.17, -21.54) to (-5.98, -0.64, 1.87). The differences are
        // -22.27, 1.53 and 23.41, so it spans about 32.35 units, since sqrt(495.9 + 2.3 + 548.0) ≈
        // 32.35. CarTravelTime is not set here.
        carDriver.FromPos = new Vector3(16.29066f, -2.17281f, -21.53679f);
        carDriver.ToPos = new Vector3(-5.98391f, -0.64076f, 1.87422f);
        bridgeCars.transform.SetScale(new Vector3(0.6f, 0.6f, 0.6f));

        bridgeCars = ActiveScene.GetNewGameObject();
        Model bridgeCarAlt = assets.get("BridgeCarAlt.g3db", Model.class);
        ModelInstance bridgeCarAltInstance = new ModelInstance(bridgeCarAlt);
        bridgeCarAltInstance.materials.get(0).set(ColorAttribute.createDiffuse(ActiveTheme.SilhouetteColor));
        CarDriver altCarDriver = bridgeCars.AddComponent(CarDriver.class);
        altCarDriver.SetModelInstance(bridgeCarAltInstance);
        bridgeCars.transform.SetRotation(new Quaternion(new Vector3(0, 1f, 0f), 180));
        // Runs roughly opposite to the first car over about 40.92 units, from differences of
        // 28.17, -1.94 and -29.61. Unlike the first car, its CarTravelTime is set explicitly to
        // 7.5.
        altCarDriver.FromPos = new Vector3(-5.53888f, -0.74939f, 0.015f);
        altCarDriver.ToPos = new Vector3(22.63561f, -2.68724f, -29.59689f);
        altCarDriver.CarTravelTime = 7.5f;
        bridgeCars.transform.SetScale(new Vector3(0.6f, 0.6f, 0.6f));
        //endregion
        ActiveScene.GetNewGameObject().AddComponent(GradientBackground.class).SetTheme(ActiveTheme);
    }
}
