/*
 * Loads the saved topics from the local database into a list, builds a RecyclerView backed by
 * myTopicAdaptor over that list, and attaches it to the activity's FrameLayout at the bottom
 * centre. The constructor runs the whole chain: first the background, then getTopics, which reads
 * the rows and calls defineScrollView, which in turn calls showScrollView. Back removes the list
 * again and returns to the menu scene.
 */
package com.us.mystery.wheel.challenge.scenes;

import android.database.Cursor;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.us.mystery.wheel.challenge.BaseScene;
import com.us.mystery.wheel.challenge.adaptor.myTopicAdaptor;
import com.us.mystery.wheel.challenge.gameConstants;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;
import com.us.mystery.wheel.challenge.sprites.topic;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;

public class myTopicScene extends BaseScene{
	
	resourceManager res = resourceManager.getInstance();
	sceneManager scene = sceneManager.getSceneInstance();
	/**
	 * Camera size. The background sprite is centred on it, so a 480x800 camera would put the
	 * sprite at (240, 400).
	 */
	private int w=gameConstants.cameraWidth,h=gameConstants.cameraHeight;
	private RecyclerView recyclerView;
	private myTopicAdaptor mAdapter;
	/**
	 * Filled by getTopics before the adapter is built. getData hands this same list to the
	 * adapter.
	 */
	private List<topic> data = new ArrayList<topic>();
	
    public myTopicScene() {
    	defineBackground();
    	getTopics();
    }
    
    @Override
	public sceneManager.sceneType getSceneType() {
		return null;
	}

    @Override
	public void disposeScene() {
	}
	
    private void defineBackground(){ 		
		setBackground(new SpriteBackground(new Sprite(w/2, h/2, res.backgroundTxte, res.vbo))); 
		
	}
	
	private void getTopics(){
		try{
			res.activity.db.open();
			// Each row becomes one topic holding its "name" column and its "id_" row id, in cursor
			// order. With no rows, moveToFirst is false and the list stays empty, but it is still
			// shown.
			Cursor mCursor = res.activity.db.getTopics();

            // Cursor iteration goes from here
            if (mCursor.moveToFirst()) {
                do {

                    String name = mCursor.getString(mCursor.getColumnIndex("name"));
                    int rowId = mCursor.getInt(mCursor.getColumnIndex("id_"));

                     data.add(new topic(name, rowId));

                } while (mCursor.moveToNext());
            }
            // The cursor and the database are closed before the view is built, so the adapter
            // works from the topics list and not from the cursor.
            mCursor.close();
            res.activity.db.close();

            // This only runs when the query succeeds. Any exception above is logged and skips
            // it, and then no list appears.
            defineScrollView();
		}catch(Exception err){
			Log.e("myTopicScene", "topics", err);
		}
	}
	
	public void defineScrollView(){
		
		Log.e("SCROLLVIEW","Creating Scroll View");
	
		// The view is only created here. It is not visible until showScrollView adds it on the UI
		// thread.
		recyclerView = new RecyclerView(res.activity);
	
		// specify an adapter
		mAdapter = new myTopicAdaptor(getData(), myTopicScene.this);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(res.activity);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(mAdapter);
		
		showScrollView();
	}
	
	public List<topic> getData() {
		
		return data;
	}
	
	public void showScrollView(){
		// Android views may only be changed on the UI thread, so adding the view is posted to it
		// and not done from the caller's thread.
		res.activity.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
	    	            ViewGroup.LayoutParams.WRAP_CONTENT,
	    	            ViewGroup.LayoutParams.WRAP_CONTENT,
	    	            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	    	
	    	    	res.activity.frameLayout.addView(recyclerView, params);
			}
		});	
	}
	    
    @Override
	public void onBackKeyPressed() {
    	// The list is removed before the menu scene is loaded. The removal is posted to the UI
    	// thread, so it may finish after loadMenuScene returns.
    	hideScrollView();
    	scene.loadMenuScene();
    	res.getMenuScene().moveElementsBack();
	}
    
    public void hideScrollView(){
		res.activity.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				res.activity.frameLayout.removeView(recyclerView);
			}
		});	
    }
	
	@Override
	public void myHelperCallback(int callbackValue) {
		
	}

}
