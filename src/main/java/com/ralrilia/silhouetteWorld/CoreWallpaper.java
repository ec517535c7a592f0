/*
 * Base wallpaper: it queues assets, then builds its Scene once loading ends. DoLoad makes a new
 * Scene and AssetManager and calls the BeginLoading hook. render advances loading, calls
 * LoadingComplete and then SetupSceneObjects once, and after that updates and draws the Scene each
 * frame.
 */
package com.ralrilia.silhouetteWorld;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Disposable;
import com.ralrilia.libgdx.extension.Scene;

public class CoreWallpaper implements Disposable
{
	public Scene ActiveScene;
	public AssetManager assets;
	public SWColorTheme ActiveTheme;
	
	private boolean loading;
	
	
	
	
	
	public CoreWallpaper(SWColorTheme theme)
	{
		this.ActiveTheme = theme;
		// BeginLoading runs inside this constructor, before any subclass field initializers have
		// run.
		DoLoad();
	}
	
	public final void DoLoad ()
	{
		this.loading = true;
		
		this.ActiveScene = new Scene();
		this.assets = new AssetManager();
		
		BeginLoading();
	}
	
	protected void BeginLoading ()
	{
	}
	
	protected void LoadingComplete ()
	{
	}
	protected void SetupSceneObjects()
	{}
	
	
	
	
	
	
	public final void Shutdown()
	{

	}
	
	
	
	
	
	public final void render()
	{
		// scene objects are built once, on the first frame after all assets have loaded
		if (loading && assets.update()) 
		{
			this.loading = false;
			
			LoadingComplete();
			SetupSceneObjects();
		}
		
		if (!loading)
		{
			ActiveScene.UpdateAll();
			ActiveScene.RenderAll();
		}
	}
	
	
	
	
	
	@Override
	public void dispose() {
		ActiveScene.dispose();
		assets.dispose();
	}
}
