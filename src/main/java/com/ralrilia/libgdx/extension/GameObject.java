/*
 * Gives an object an ordered list of components and passes calls on to them. AddComponent creates
 * each component by reflection and appends it. Update, Render2D and Render3D then visit the
 * components in the order they were added. GetComponent and GetComponents look components up by
 * class or interface, and dispose releases them all. Components share this object's single
 * Transform, which is handed to each one when it is built.
 */
package com.ralrilia.libgdx.extension;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public final class GameObject implements Disposable
{
	private static final String TAG = GameObject.class.getSimpleName();

	public final Transform transform = new Transform();

	private final Array<Component> _components = new Array<>();

	public <T extends Component> T AddComponent (Class<T> componentType)
	{
		T newComponent = null;
		try {
			// The component's constructor, and so its Awake, runs before the add below, so during
			// Awake the new component is not yet in the list.
			newComponent = componentType.getDeclaredConstructor(GameObject.class, Transform.class).newInstance(this,transform);
			_components.add(newComponent);
		} catch (Exception e) {
			// Any failure, including a missing (GameObject, Transform) constructor or an exception
			// thrown by it, is logged here with its cause and the caller receives null.
			Gdx.app.error(TAG, "Invalid component type " + componentType, e);
		}
		return newComponent;
	}
	public void DestroyComponent (Component toRemove)
	{
		for(Component component : _components)
		{
			if(toRemove==component)
			{
				// Identity removal, and the return right after, keep the loop from going on over
				// an array that has just changed.
				_components.removeValue(toRemove,true);
				toRemove.dispose();
				return;
			}
		}
		Gdx.app.error(TAG, "You are trying to destroy a component that is not attached to the GameObject");
	}

	public <T> T GetComponent (Class<T> componentType)
	{
		// Returns the first match in insertion order; isInstance also matches subclasses and
		// interfaces, so asking for Renderable3D finds any renderer.
		for(Component componentCandidate : _components) if(componentType.isInstance(componentCandidate)) return (T) componentCandidate;
		return null;
	}
	public <T> Array<T> GetComponents (Class<T> componentType)
	{
		Array<T> foundComponents = new Array<>();
		// Always returns a new array, which is empty when nothing matches, never null.
		for(Component componentCandidate : _components)if(componentType.isInstance(componentCandidate))foundComponents.add((T) componentCandidate);

		return foundComponents;
	}

	public void Update()
	{
		for(Component component : _components)component.Update();
	}

	public void Render3D (ModelBatch modelBatch, Environment environment)
	{
		// Only components that implement Renderable3D are drawn; the others are skipped.
		for(Component component : _components)if(component instanceof Renderable3D)((Renderable3D)component).Render3D(modelBatch, environment);
	}

	public void Render2D (SpriteBatch spriteBatch)
	{
		for(Component component : _components)if(component instanceof Renderable2D)((Renderable2D)component).Render2D(spriteBatch);
	}

	@Override
	public void dispose()
	{
		for(Component component : _components) component.dispose();
		// Clearing after disposal means a second dispose call finds nothing to release twice.
		_components.clear();
	}
}
