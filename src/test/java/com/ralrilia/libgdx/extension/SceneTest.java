/*
 * Unit tests for the component and scene layer, run without a device. setUp installs a mocked
 * Graphics, GL20 and Application in the Gdx statics, so logged errors can be verified on the
 * Application and GL calls counted on GL20. The tests cover reflective component construction,
 * lookup and destruction, scene membership and updating, and the render and dispose passes over
 * every camera.
 */
package com.ralrilia.libgdx.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.ralrilia.libgdx.extension.components.Camera;
import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedConstruction;

public class SceneTest
{
	/**
	 * Counts Update calls and records dispose, so a test can see which components were updated or
	 * destroyed.
	 */
	public static class Probe extends Component
	{
		int updates;
		boolean disposed;

		/**
		 * The (GameObject, Transform) constructor is the one AddComponent needs, as the
		 * NoComponentConstructor case shows.
		 */
		public Probe(GameObject go, Transform t){super(go, t);}
		@Override public void Update(){updates++;}
		@Override public void dispose(){disposed = true;}
	}

	// Lacks the (GameObject, Transform) constructor that AddComponent calls.
	public static class NoComponentConstructor extends Component
	{
		public NoComponentConstructor(GameObject go){super(go, go.transform);}
	}

	private final Application app = mock(Application.class);
	private final GL20 gl = mock(GL20.class);

	@Before
	public void setUp()
	{
		GdxNativesLoader.load();
		Graphics graphics = mock(Graphics.class);
		// Every camera is expected to pass this 1080x1920 size to glViewport in renderAll.
		when(graphics.getWidth()).thenReturn(1080);
		when(graphics.getHeight()).thenReturn(1920);
		when(graphics.getGL20()).thenReturn(gl);
		Gdx.graphics = graphics;
		Gdx.gl = gl;
		Gdx.app = app;
	}

	@Test
	public void addComponentReturnsNullAndLogsForATypeWithoutTheComponentConstructor()
	{
		GameObject go = new GameObject();
		// Failed reflective construction gives null, logs one error tagged "GameObject" with the
		// NoSuchMethodException, and leaves nothing attached.
		assertNull(go.AddComponent(NoComponentConstructor.class));
		verify(app).error(eq("GameObject"), anyString(), any(NoSuchMethodException.class));
		assertEquals(0, go.GetComponents(Component.class).size);
	}

	@Test
	public void componentsAreFoundInOrderAndOnlyAttachedOnesAreDestroyed()
	{
		GameObject go = new GameObject();
		Probe first = go.AddComponent(Probe.class);
		Probe second = go.AddComponent(Probe.class);
		assertSame(go, first.gameObject);
		assertSame(go.transform, first.transform);
		// Lookup follows insertion order and matches supertypes, so the first Probe answers both a
		// Probe and a Component query.
		assertSame(first, go.GetComponent(Probe.class));
		assertSame(first, go.GetComponent(Component.class));
		assertEquals(2, go.GetComponents(Probe.class).size);
		assertNull(go.GetComponent(Camera.class));

		// Destroying another object's component through go must log an error, leave the component
		// undisposed and keep go's two Probes.
		Probe stranger = new GameObject().AddComponent(Probe.class);
		go.DestroyComponent(stranger);
		verify(app).error(eq("GameObject"), anyString());
		assertFalse(stranger.disposed);
		assertEquals(2, go.GetComponents(Probe.class).size);

		go.DestroyComponent(first);
		assertTrue(first.disposed);
		assertSame(second, go.GetComponent(Probe.class));
	}

	@Test
	public void aGameObjectIsInTheSceneOnceAndRemovingAnAbsentOneLogs()
	{
		Scene scene = new Scene();
		GameObject go = scene.GetNewGameObject();
		Probe probe = go.AddComponent(Probe.class);
		scene.AddGameObject(go);
		// go was already placed in the scene by GetNewGameObject, so adding it again logs one
		// error and removing a never-added object logs another, hence times(2); the single update
		// proves go is held once.
		scene.RemoveGameObject(new GameObject());
		verify(app, times(2)).error(eq("GameObject"), anyString());
		scene.UpdateAll();
		assertEquals(1, probe.updates);

		scene.RemoveGameObject(go);
		scene.UpdateAll();
		assertEquals(1, probe.updates);
	}

	@Test
	public void renderAllPreparesEveryCameraOnEveryObjectAndDisposeDisposesEveryComponent()
	{
		// Every ModelBatch and SpriteBatch built inside this block is a mock, so each camera's
		// batches can be counted and verified without a GL context.
		try (MockedConstruction<ModelBatch> modelBatches = mockConstruction(ModelBatch.class);
			MockedConstruction<SpriteBatch> spriteBatches = mockConstruction(SpriteBatch.class))
		{
			Scene scene = new Scene();
			GameObject twoCameras = scene.GetNewGameObject();
			twoCameras.AddComponent(Camera.class);
			twoCameras.AddComponent(Camera.class);
			Camera third = scene.GetNewGameObject().AddComponent(Camera.class);
			third.ActiveClearMode = Camera.ClearMode.DontClear;
			Probe probe = scene.GetNewGameObject().AddComponent(Probe.class);

			scene.RenderAll();
			// Three cameras give three ModelBatches, each begun with a PerspectiveCamera and ended
			// once per RenderAll; the Probe object adds none.
			assertEquals(3, modelBatches.constructed().size());
			for (ModelBatch batch : modelBatches.constructed())
			{
				verify(batch).begin(any(PerspectiveCamera.class));
				verify(batch).end();
			}
			for (SpriteBatch batch : spriteBatches.constructed())
			{
				verify(batch).begin();
				verify(batch).end();
			}
			verify(gl, times(3)).glViewport(0, 0, 1080, 1920);
			// the third camera keeps what the others drew
			verify(gl, times(2)).glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

			// Disposing the scene disposes every component, which for a Camera includes its
			// batches.
			scene.dispose();
			assertTrue(probe.disposed);
			for (ModelBatch batch : modelBatches.constructed()) verify(batch).dispose();
			for (SpriteBatch batch : spriteBatches.constructed()) verify(batch).dispose();
		}
	}
}
