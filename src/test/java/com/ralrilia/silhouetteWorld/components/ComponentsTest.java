/*
 * Unit tests of the wallpaper's components without a GL context. setUp mocks a 0.1 s frame on a
 * 1000x2000 screen, resets the static SWHelper state and seeds MathUtils.random so random choices
 * repeat. Helpers attach a component to a fresh GameObject, build a one-node model without a mesh,
 * simulate the frame after a home screen scroll, and measure spin speed from one frame's rotation
 * change.
 */
package com.ralrilia.silhouetteWorld.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodeAnimation;
import com.badlogic.gdx.graphics.g3d.model.NodeKeyframe;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.ralrilia.libgdx.extension.Component;
import com.ralrilia.libgdx.extension.GameObject;
import com.ralrilia.libgdx.extension.components.AnimatedMeshRenderer;
import com.ralrilia.libgdx.extension.components.Camera;
import com.ralrilia.silhouetteWorld.SWHelper;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedConstruction;

public class ComponentsTest
{
	private static final float DT = 0.1f;
	private static final int WIDTH = 1000;
	private static final Vector3 X = new Vector3(1, 0, 0), Z = new Vector3(0, 0, 1);

	private final Graphics graphics = mock(Graphics.class);

	@Before
	public void setUp()
	{
		when(graphics.getDeltaTime()).thenReturn(DT);
		when(graphics.getWidth()).thenReturn(WIDTH);
		when(graphics.getHeight()).thenReturn(2 * WIDTH);
		Gdx.graphics = graphics;
		// SWHelper state is static and shared by every test, so it is reset before each.
		SWHelper.IsCharging = false;
		SWHelper.PixelOffset.set(0, 0);
		SWHelper.PixelOffsetChanged = false;
		SWHelper.IsPreviewState = false;
		SWHelper.Parallax = true;
		MathUtils.random.setSeed(7);
	}

	private static <T extends Component> T add(Class<T> type)
	{
		return new GameObject().AddComponent(type);
	}

	// One node with one part and one material, like the scenes' models; nothing here needs a mesh.
	private static Model model()
	{
		Node node = new Node();
		node.id = "Plane";
		NodePart part = new NodePart();
		part.meshPart = new MeshPart();
		part.material = new Material();
		node.parts.add(part);
		Model model = new Model();
		model.nodes.add(node);
		model.materials.add(part.material);
		return model;
	}

	/**
	 * getAngleAround gives 0 to 360; mapping values above 180 below zero makes it signed, so 350
	 * reads as -10.
	 */
	private static float degrees(Quaternion rotation, Vector3 axis)
	{
		float angle = rotation.getAngleAround(axis);
		return angle > 180 ? angle - 360 : angle;
	}

	// The home screen scrolled to pixel offset x, as the frame after sees it.
	private static void update(Component component, float x)
	{
		SWHelper.PixelOffset.x = x;
		SWHelper.PixelOffsetChanged = true;
		component.Update();
		SWHelper.PixelOffsetChanged = false;
	}

	// Plays a frame and gives the speed the spinner turned at, in degrees per second.
	private static float spinSpeed(Spinner spinner)
	{
		Quaternion before = spinner.transform.GetLocalRotation();
		spinner.Update();
		// before.conjugate() times the new rotation is this frame's turn; its angle about the spin
		// axis over DT gives degrees per second, so a 1 degree step reads as 10.
		return degrees(before.conjugate().mul(spinner.transform.GetLocalRotation()), spinner.LocalSpinAxis) / DT;
	}

	@Test
	public void spinnerDragAddsItsSensitivityPerWidthAndTheSpinDecaysTowardTheMinimumWithoutCrossingIt()
	{
		for (int direction : new int[] {1, -1})
		{
			Spinner spinner = add(Spinner.class);
			spinner.ReactToScreenOffset = true;
			spinner.VelocitySensitivity = 50;
			// from the minimum of 10: the first offset only records, then a whole width each way
			update(spinner, 500);
			update(spinner, 500 + direction * WIDTH);
			float last = spinSpeed(spinner);
			// The second offset is a whole width of 1000 px from the first, adding
			// VelocitySensitivity 50 to the minimum 10: 60 one way, 10 - 50 = -40 the other.
			assertEquals(10 + direction * 50, last, 1e-2f);
			// a long frame's decay would overshoot past zero: the spin keeps its direction instead
			when(graphics.getDeltaTime()).thenReturn(2f);
			spinner.Update();
			when(graphics.getDeltaTime()).thenReturn(DT);
			for (int i = 0; i < 100; i++)
			{
				float speed = spinSpeed(spinner);
				// Each frame the speed must not grow, must stay above 10 in magnitude and must
				// keep its sign, ending within 1 of 10.
				assertTrue(Math.abs(speed) <= Math.abs(last) + 1e-2f && Math.abs(speed) > 10 && Math.signum(speed) == direction);
				last = speed;
			}
			assertEquals(10, Math.abs(last), 1f);
		}
	}

	@Test
	public void spinnerSpeedsUpWhileChargingToItsChargingRateOnlyWhenItReactsToCharge()
	{
		Spinner spinner = add(Spinner.class);
		SWHelper.IsCharging = true;
		spinSpeed(spinner);
		// Charging alone keeps the base speed of 10; with ReactToCharge the speed climbs without
		// passing ChargingSpinRate and reaches it within 30 frames.
		assertEquals(10, spinSpeed(spinner), 1e-2f);
		spinner.ReactToCharge = true;
		float last = spinSpeed(spinner);
		for (int i = 0; i < 30; i++)
		{
			float speed = spinSpeed(spinner);
			assertTrue(speed >= last - 1e-2f && speed <= spinner.ChargingSpinRate + 1e-2f);
			last = speed;
		}
		assertEquals(spinner.ChargingSpinRate, last, 1e-2f);
	}

	@Test
	public void boatRockerAngleStaysWithinFifteenDegrees()
	{
		BoatRocker boat = add(BoatRocker.class);
		float widest = 0;
		// a whole-width drag every frame pushes it as hard as it goes
		for (int i = 0; i < 100; i++)
		{
			// Offsets of i x 1000 drag a whole width every frame; the angle must stay within 15
			// degrees either way and reach that limit.
			update(boat, i * WIDTH);
			float angle = degrees(boat.transform.GetLocalRotation(), Z);
			assertTrue(Math.abs(angle) <= 15 + 1e-3f);
			widest = Math.max(widest, Math.abs(angle));
		}
		assertEquals(15, widest, 1e-3f);
	}

	@Test
	public void boatRockerDragChangesTheVelocityBySensitivityTimesDragOverWidth()
	{
		BoatRocker still = add(BoatRocker.class), dragged = add(BoatRocker.class);
		// Both rockers take 200 as their reference and update in step, so they differ only by the
		// half-width drag one is given.
		update(still, 200);
		update(dragged, 200);
		still.Update();
		update(dragged, 200 + WIDTH / 2);
		still.Update();
		dragged.Update();
		// the angle applied next has moved on by the velocity's change times the frame time
		still.Update();
		dragged.Update();
		float apart = degrees(dragged.transform.GetLocalRotation(), Z) - degrees(still.transform.GetLocalRotation(), Z);
		// Half a width changes the velocity by DragVelocitySensitivity x 0.5; one frame later the
		// angles differ by that times DT 0.1.
		assertEquals(dragged.DragVelocitySensitivity * 0.5f * DT, apart, 1e-4f);
	}

	private static CarDriver carDriver()
	{
		CarDriver driver = add(CarDriver.class);
		driver.SetModelInstance(new ModelInstance(model()));
		driver.FromPos = new Vector3();
		driver.ToPos = new Vector3(1, 0, 0);
		return driver;
	}

	private static int cars(CarDriver driver)
	{
		ModelBatch batch = mock(ModelBatch.class);
		driver.Render3D(batch, null);
		// The invocations the mocked batch receives in one Render3D are counted as the cars on the
		// road.
		return mockingDetails(batch).getInvocations().size();
	}

	// The first car sets off at once; gives the seconds until the next one does.
	private static float secondsToTheNextCar(CarDriver driver)
	{
		driver.Update();
		int onTheRoad = cars(driver);
		assertEquals(1, onTheRoad);
		for (int frame = 1; frame < 1000; frame++)
		{
			driver.Update();
			// Compared with the previous frame's count, so only a new arrival ends the wait; frame
			// x DT converts frames to seconds.
			if (cars(driver) > onTheRoad) return frame * DT;
			onTheRoad = cars(driver);
		}
		fail("no second car");
		return 0;
	}

	@Test
	public void carDriverSendsACarEverySevenToFifteenSecondsAndMuchSoonerWhileCharging()
	{
		for (int i = 0; i < 10; i++)
		{
			SWHelper.IsCharging = false;
			float seconds = secondsToTheNextCar(carDriver());
			// Frames are 0.1 s apart, so each upper bound allows one extra second: 7 to 16 s
			// normally, 0.5 to 2.5 s while charging.
			assertTrue(seconds + " s", seconds >= 7 && seconds <= 15 + 1);
			SWHelper.IsCharging = true;
			seconds = secondsToTheNextCar(carDriver());
			assertTrue(seconds + " s while charging", seconds >= 0.5f && seconds <= 1.5f + 1);
		}
	}

	@Test
	public void carDriverRemovesACarOncePastTheEnd()
	{
		CarDriver driver = carDriver();
		// six seconds of travel at ten frames a second
		for (int i = 0; i < 59; i++) driver.Update();
		// After 59 frames, 5.9 s, the first car is still on the road; two more frames take it past
		// six seconds and it is gone, with no second car yet since gaps last at least 7 s.
		assertEquals(1, cars(driver));
		driver.Update();
		driver.Update();
		assertEquals(0, cars(driver));
	}

	private static float extension(Extender extender)
	{
		extender.Update();
		return extender.transform.GetLocalToWorldMatrix().getScale(new Vector3()).z;
	}

	@Test
	public void extenderGrowsToOneWhileChargingAndShrinksToZeroOtherwise()
	{
		Extender extender = add(Extender.class);
		SWHelper.IsCharging = true;
		// The extension moves 0.02 per 0.1 s frame, 0.2 per second, and is clamped exactly at 1
		// and 0, checked with zero tolerance.
		assertEquals(0.02f, extension(extender), 1e-5f);
		for (int i = 0; i < 60; i++) extension(extender);
		assertEquals(1, extension(extender), 0);
		SWHelper.IsCharging = false;
		assertEquals(0.98f, extension(extender), 1e-5f);
		for (int i = 0; i < 60; i++) extension(extender);
		assertEquals(0, extension(extender), 0);
	}

	@Test
	public void parallaxerMapsTheOffsetOntoItsRangeAndCentresInPreviewOrWhenSwitchedOff()
	{
		GameObject camera = new GameObject();
		// x is mapped over the start value 2 -/+ 0.5, so an offset of 0.25 width, 250 px, gives
		// 1.5 + 0.25 x 1.0 = 1.75, while y and z stay put.
		camera.transform.SetPosition(new Vector3(2, 3, 4));
		Parallaxer parallaxer = camera.AddComponent(Parallaxer.class);
		// offset as a fraction of the width, and where that puts x within 2 -/+ 0.5
		float[][] cases = {{0, 1.5f}, {0.25f, 1.75f}, {1, 2.5f}};
		for (float[] c : cases)
		{
			SWHelper.PixelOffset.x = c[0] * WIDTH;
			parallaxer.Update();
			assertEquals(new Vector3(c[1], 3, 4), camera.transform.GetLocalPosition());
		}
		// Preview, or parallax switched off, returns x to the centre of 2.
		SWHelper.IsPreviewState = true;
		parallaxer.Update();
		assertEquals(new Vector3(2, 3, 4), camera.transform.GetLocalPosition());
		SWHelper.IsPreviewState = false;
		SWHelper.Parallax = false;
		parallaxer.Update();
		assertEquals(new Vector3(2, 3, 4), camera.transform.GetLocalPosition());
	}

	@Test
	public void screenRotationAppliesTheFieldOfViewAndTiltOfTheNewOrientation()
	{
		try (MockedConstruction<ModelBatch> modelBatches = mockConstruction(ModelBatch.class);
			MockedConstruction<SpriteBatch> spriteBatches = mockConstruction(SpriteBatch.class))
		{
			Camera camera = add(Camera.class);
			// cam is set by hand; SetCamProperties applies the portrait values because the mocked
			// screen is taller than wide.
			ScreenRotationSpecificCamSettings settings = camera.gameObject.AddComponent(ScreenRotationSpecificCamSettings.class);
			settings.cam = camera;
			settings.PortraitFOV = 76;
			settings.PortraitRot = new Quaternion(X, 10);
			settings.LandscapeFOV = 39.7f;
			settings.LandscapeRot = new Quaternion(X, -0.53f);
			settings.SetCamProperties();
			assertEquals(76, camera.FOV, 0);
			assertEquals(10, degrees(camera.transform.GetLocalRotation(), X), 1e-3f);

			// Swapping width and height makes the screen landscape, so the next Update applies the
			// landscape field of view and tilt.
			when(graphics.getWidth()).thenReturn(2 * WIDTH);
			when(graphics.getHeight()).thenReturn(WIDTH);
			settings.Update();
			assertEquals(39.7f, camera.FOV, 0);
			assertEquals(-0.53f, degrees(camera.transform.GetLocalRotation(), X), 1e-3f);
			// applied on the change only
			camera.FOV = 50;
			settings.Update();
			assertEquals(50, camera.FOV, 0);
		}
	}

	@Test
	public void boidsChaseTargetSwitchesSideOnlyOnceTheFlockHasPassedThreeOnThatSide()
	{
		// flock centre x, chase target x, chase target x after a frame
		float[][] cases = {{0, 6, 6}, {0, -6, -6}, {5, 6, -6}, {5, -6, -6}, {-5, -6, 6}, {-5, 6, 6}};
		for (float[] c : cases)
		{
			// Centred at 0 the target stays; centred at 5, past 3 on the positive side, a target
			// at +6 flips to -6 while one at -6 stays; -5 mirrors this.
			BoidsSystem flock = add(BoidsSystem.class);
			flock.SetBoidsModel(model());
			flock.SetColor(Color.BLACK);
			flock.InitializeFlock(3f, .4f, 8f, 100, new Vector3(c[0], 0, 0));
			flock.ChaseTarget = new Vector3(c[1], 3, -8);
			flock.Update();
			assertEquals("centre " + c[0] + ", target " + c[1], c[2], flock.ChaseTarget.x, 0);
		}
	}

	private static float flight(ModelInstance plane)
	{
		return plane.nodes.get(0).localTransform.getTranslation(new Vector3()).x;
	}

	@Test
	public void animatedMeshRendererStartsTheNextFlightClipWhenOneHasPlayedOnce()
	{
		// clip N holds the plane at x = N for one second
		Model model = model();
		// Four one-second clips, "Plane|Flight1" to 4, each hold one translation key at x = N, so
		// the node's x shows which clip plays.
		for (int n = 1; n <= 4; n++)
		{
			NodeAnimation nodeAnimation = new NodeAnimation();
			nodeAnimation.node = model.nodes.get(0);
			nodeAnimation.translation = new Array<>();
			nodeAnimation.translation.add(new NodeKeyframe<>(0, new Vector3(n, 0, 0)));
			Animation clip = new Animation();
			clip.id = "Plane|Flight" + n;
			clip.duration = 1;
			clip.nodeAnimations.add(nodeAnimation);
			model.animations.add(clip);
		}
		ModelInstance plane = new ModelInstance(model);
		AnimatedMeshRenderer renderer = add(AnimatedMeshRenderer.class);
		renderer.SetModelInstance(plane);
		renderer.SetAnimationClip("Plane|Flight4");
		// At 0.6 s per frame the first Update shows Flight4; two updates carry it past its one
		// second, and the next clip, Flight2, is playing.
		when(graphics.getDeltaTime()).thenReturn(0.6f);
		renderer.Update();
		assertEquals(4, flight(plane), 0);
		renderer.Update();
		renderer.Update();
		assertEquals(2, flight(plane), 0);

		Set<Float> flights = new HashSet<>();
		for (int i = 0; i < 200; i++)
		{
			renderer.Update();
			flights.add(flight(plane));
		}
		// Over 200 more updates all four clips are seen.
		assertEquals(Set.of(1f, 2f, 3f, 4f), flights);

		// with no clip set yet, the first update starts Flight2
		ModelInstance unset = new ModelInstance(model);
		AnimatedMeshRenderer first = add(AnimatedMeshRenderer.class);
		first.SetModelInstance(unset);
		first.Update();
		first.Update();
		assertEquals(2, flight(unset), 0);
	}
}
