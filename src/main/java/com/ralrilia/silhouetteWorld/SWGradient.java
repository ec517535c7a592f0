package com.ralrilia.silhouetteWorld;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * List of color keys along a gradient; call Sort after adding keys out of order.
 */
public class SWGradient  
{
	public ArrayList<SWGradientKey> Keys;
	
	public SWGradient()
	{
		this.Keys = new ArrayList<SWGradientKey>();
	}
	
	
	public void Sort()
	{
		Collections.sort(this.Keys, new GradientKeyComparator() );
	}

	
	private class GradientKeyComparator implements Comparator<SWGradientKey>
	{
	      // orders keys by their position T along the gradient
	      public int compare(SWGradientKey a1, SWGradientKey a2)
	      {
	       // Float.compare sorts NaN last and -0.0 before 0.0.
	       return Float.compare(a1.T, a2.T);
	      }
	   }
}
