/*
 * Robolectric tests that drive the live wallpaper through WallpaperHost at 1080x1920, playing
 * frames and sending scroll, preview, visibility, battery and resume events. Preferences written
 * in start() choose the scene and theme before the host is built. The active CoreWallpaper, its
 * scene's GameObjects and a renderer's ModelInstance are read by reflection to check which
 * wallpaper was built and where its camera sits. The @After hook stops the host, so every test
 * begins with a fresh one.
 */
package com.ralrilia.silhouetteWorld.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.utils.Array;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.components.Camera;
import com.ralrilia.libgdx.extension.components.MeshRenderer;
import com.ralrilia.silhouetteWorld.CoreWallpaper;
import com.ralrilia.silhouetteWorld.ForestSideWP;
import com.ralrilia.silhouetteWorld.GoneFishingWP;
import com.ralrilia.silhouetteWorld.SWHelper;
import com.ralrilia.silhouetteWorld.SolarWindsWP;
import com.ralrilia.silhouetteWorld.TerminalWP;
import com.ralrilia.silhouetteWorld.UrbanWP;
import com.ralrilia.silhouetteWorld.WindfarmWP;
import com.ralrilia.silhouetteWorld.host.WallpaperHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private static final int WIDTH = 1080, HEIGHT = 1920;

	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private WallpaperHost host;

	@After
	public void stop() {
		if (host != null) host.stop();
	}

	private void start(String scene, String theme, boolean charging) {
		// A null scene leaves the preferences untouched, so the wallpaper's own first-start
		// defaults can be checked.
		if (scene != null) prefs.edit().putString("prefActiveScene", scene).putString("prefActiveColorTheme", theme).commit();
		host = new WallpaperHost(WIDTH, HEIGHT, charging);
	}

	private CoreWallpaper wallpaper() {
		return ReflectionHelpers.getField(host.service.getLiveWallpaper().getApplicationListener(), "_activeWallpaper");
	}

	/** Plays frames until the scene is built from its models, then one more, and gives its draw calls. */
	private int built() {
		// Plays at most 300 frames while the models load, so a load that never finishes fails the
		// assertion below instead of looping forever.
		for (int i = 0; i < 300 && (wallpaper() == null || !wallpaper().assets.isFinished()); i++)
			host.frames(1);
		assertTrue("models loaded", wallpaper().assets.isFinished());
		return host.frames(1);
	}

	private Array<GameObject> gameObjects() {
		return ReflectionHelpers.getField(wallpaper().ActiveScene, "_gameObjects");
	}

	// Every scene sets up its camera first.
	private float cameraX() {
		// Index 0 relies on the camera object being the first GameObject each scene adds.
		Camera camera = gameObjects().get(0).GetComponent(Camera.class);
		return camera.transform.GetLocalPosition().x;
	}

	@Test
	public void firstStartWritesTheDefaultsAndRendersWindFarm() {
		start(null, null, false);
		assertEquals("WindFarm", prefs.getString("prefActiveScene", null));
		assertEquals("DewDrops", prefs.getString("prefActiveColorTheme", null));
		assertTrue(prefs.getBoolean("prefEnableParallax", false));
		// Without stored values the wallpaper writes WindFarm, DewDrops and parallax on, then
		// builds Wind Farm with 12 draw calls.
		assertEquals(12, built());
		assertSame(WindfarmWP.class, wallpaper().getClass());
	}

	@Test
	public void eachSceneBuildsItsOwnObjectsFromItsModelsAndDraws() {
		Object[][] scenes = {
			// scene, class, draw calls: every mesh, every bird and car, and the gradient
			{"WindFarm", WindfarmWP.class, 12, "windturbineblades.g3db"},
			{"GoneFishing", GoneFishingWP.class, 3, "Boat.g3db"},
			// the solar arrays start retracted, with a zero scale that is not drawn
			{"SolarWinds", SolarWindsWP.class, 6, "spacestationsolararray.g3db"},
			{"Terminal", TerminalWP.class, 21, "AirportPlaneAnimated.g3db"},
			// one car sets off each way at once
			{"Urban", UrbanWP.class, 5, "BridgeCarAlt.g3db"},
			{"ForestSide", ForestSideWP.class, 33, "Bird.g3db"},
		};
		for (Object[] scene : scenes) {
			start((String)scene[0], "DewDrops", false);
			// Each scene gets its own host, stopped and cleared before the next; the model name
			// checks that the scene loaded its own asset.
			assertEquals((String)scene[0], (int)scene[2], built());
			assertSame(scene[1], wallpaper().getClass());
			assertTrue(wallpaper().assets.isLoaded((String)scene[3], Model.class));
			host.stop();
			host = null;
		}
	}

	@Test
	public void theSceneGetsTheThemeNamedInThePreferencesAndAnUnknownNameGetsDewDrops() {
		start("ForestSide", "Paper", false);
		built();
		Color paper = new Color(234f / 255f, 240f / 255f, 241f / 255f, 1);
		assertEquals(paper, wallpaper().ActiveTheme.SilhouetteColor);
		// every mesh of the scene, the tree clump among them, takes the silhouette colour
		for (GameObject object : gameObjects()) {
			for (MeshRenderer renderer : object.GetComponents(MeshRenderer.class)) {
				ModelInstance instance = ReflectionHelpers.getField(renderer, "_modelInstance");
				// The first material's diffuse colour of every MeshRenderer must equal the theme's
				// silhouette colour.
				assertEquals(paper, ((ColorAttribute)instance.materials.get(0).get(ColorAttribute.Diffuse)).color);
			}
		}

		prefs.edit().putString("prefActiveColorTheme", "NoSuchTheme").commit();
		// Resume rereads the preferences, and the unknown theme name falls back to the DewDrops
		// silhouette colour.
		host.resume();
		assertEquals(new Color(0f, 36f / 255f, 52f / 255f, 1), wallpaper().ActiveTheme.SilhouetteColor);
	}

	@Test
	public void resumeRebuildsTheWallpaperOnlyWhenTheSceneOrThemeNameChanged() {
		start("GoneFishing", "Faith", false);
		built();
		CoreWallpaper first = wallpaper();
		prefs.edit().putBoolean("prefEnableParallax", false).commit();
		host.resume();
		// A changed parallax switch keeps the same wallpaper and only updates SWHelper.Parallax; a
		// changed theme or scene name builds a new wallpaper.
		assertSame(first, wallpaper());
		assertFalse(SWHelper.Parallax);

		prefs.edit().putString("prefActiveColorTheme", "Blister").commit();
		host.resume();
		CoreWallpaper second = wallpaper();
		assertNotSame(first, second);

		prefs.edit().putString("prefActiveScene", "Urban").commit();
		host.resume();
		assertSame(UrbanWP.class, wallpaper().getClass());
		assertNotSame(second, wallpaper());
	}

	@Test
	public void scrollMovesTheCameraWithinTheParallaxRangeUnlessPreviewOrParallaxIsOff() {
		start("WindFarm", "DewDrops", false);
		built();
		// WindFarm's camera sits at x 0.29 with a parallax range of 0.1
		host.scroll(0.75f);
		host.frames(1);
		// A scroll of 0.75 becomes 0.75 x 1080 = 810 pixels; the camera maps offsets 0 to 1 onto
		// 0.19 to 0.39, so 0.75 gives 0.19 + 0.75 x 0.2 = 0.34 and 0 gives 0.19.
		assertEquals(0.75f * WIDTH, SWHelper.PixelOffset.x, 1e-3f);
		assertEquals(0.29f + 0.05f, cameraX(), 1e-4f);
		host.scroll(0f);
		host.frames(1);
		assertEquals(0.29f - 0.1f, cameraX(), 1e-4f);

		// Preview centres the camera at 0.29; leaving it restores the last offset's position
		// without a new scroll, and switching parallax off centres it again.
		host.preview(true);
		host.frames(1);
		assertEquals(0.29f, cameraX(), 1e-4f);

		host.preview(false);
		host.frames(1);
		assertEquals(0.29f - 0.1f, cameraX(), 1e-4f);
		prefs.edit().putBoolean("prefEnableParallax", false).commit();
		host.resume();
		host.frames(1);
		assertEquals(0.29f, cameraX(), 1e-4f);
	}

	@Test
	public void chargingIsReadFromTheBatteryAndNoFrameRendersWhilePaused() {
		start("SolarWinds", "DewDrops", true);
		built();
		assertTrue(SWHelper.IsCharging);
		host.battery(false);
		host.frames(1);
		assertFalse(SWHelper.IsCharging);

		host.setVisible(false);
		// While hidden, five frames leave the graphics frame id unchanged; once visible again, the
		// next frame advances it.
		long frame = Gdx.graphics.getFrameId();
		host.frames(5);
		assertEquals(frame, Gdx.graphics.getFrameId());
		host.setVisible(true);
		host.frames(1);
		assertTrue(Gdx.graphics.getFrameId() > frame);
	}
}
