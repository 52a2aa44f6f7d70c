/*
 * Abstract base for AndEngine scenes. It adds protected references to the engine, the activity, a
 * bound camera, the resource manager and the vertex buffer manager. Each concrete scene must
 * handle the back key, report its sceneType, release its own resources and respond to an integer
 * callback.
 */
package com.us.mystery.wheel.challenge;

import android.app.Activity;

import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene  extends Scene {
	
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	
	protected Engine engine;
	protected Activity activity; protected BoundCamera camera;
	protected resourceManager rManager;
	protected VertexBufferObjectManager vbom;
		
	//---------------------------------------------
	// ABSTRACTION
	//---------------------------------------------
	
	public abstract void onBackKeyPressed();
	public abstract sceneManager.sceneType getSceneType();
	public abstract void disposeScene();
	public abstract void myHelperCallback(int callback);
}
