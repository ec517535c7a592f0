package com.ralrilia.libgdx.extension;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import org.junit.Test;

public class TransformTest
{
	private static void assertAt(float x, float y, float z, Vector3 actual)
	{
		assertEquals(x, actual.x, 1e-4f);
		assertEquals(y, actual.y, 1e-4f);
		assertEquals(z, actual.z, 1e-4f);
	}

	@Test
	public void childPointLandsWhereTheHierarchySaysAndFollowsItsParent()
	{
		Transform parent = new Transform();
		parent.SetPosition(new Vector3(10, 0, 0));
		parent.SetRotation(new Quaternion(new Vector3(0, 1, 0), 90));
		parent.SetScale(new Vector3(2, 2, 2));

		Transform child = new Transform();
		child.SetParent(parent);
		child.ZeroOut();
		child.SetLocalPosition(new Vector3(1, 0, 0));
		child.SetLocalScale(new Vector3(1, 3, 1));

		// (0,1,0) in the child: scaled to (0,3,0), moved to (1,3,0), then the parent scales it to
		// (2,6,0), turns it a quarter about Y to (0,6,-2) and moves it to (10,6,-2).
		assertAt(10, 6, -2, new Vector3(0, 1, 0).mul(child.GetLocalToWorldMatrix()));

		parent.SetPosition(new Vector3(0, 5, 0));
		assertAt(0, 11, -2, new Vector3(0, 1, 0).mul(child.GetLocalToWorldMatrix()));
	}
}
