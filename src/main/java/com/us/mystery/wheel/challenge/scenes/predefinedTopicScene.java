/*
 * Fetches the predefined topics from the Parse class "topic" in the background. Once they arrive,
 * it shows them as a RecyclerView list backed by predefinedTopicAdaptor at the bottom centre of
 * the activity. The constructor starts the query and then a loading animation with id 2, which the
 * query callback removes on both success and error. Back removes the list and returns to the menu.
 */
package com.us.mystery.wheel.challenge.scenes;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.us.mystery.wheel.challenge.BaseScene;
import com.us.mystery.wheel.challenge.adaptor.predefinedTopicAdaptor;
import com.us.mystery.wheel.challenge.gameConstants;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;
import com.us.mystery.wheel.challenge.sprites.topic;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;

public class predefinedTopicScene extends BaseScene{
	
	resourceManager res = resourceManager.getInstance();
	sceneManager scene = sceneManager.getSceneInstance();
	private int w=gameConstants.cameraWidth,h=gameConstants.cameraHeight;
	private RecyclerView recyclerView;
	private predefinedTopicAdaptor mAdapter;
	private List<topic> data = new ArrayList<topic>();
	
    public predefinedTopicScene() {
    	defineBackground();
    	// getTopics returns at once because the query runs in the background. The list is built
    	// later in the query's callback, so data is still empty right after construction.
    	getTopics();
    	res.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Started after the query is launched. Only the query callback removes it, through
				// removeAnimation(2).
				res.activity.setAnimation(2);
			}
		}); 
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
		ParseQuery<ParseObject> query = ParseQuery.getQuery("topic");
		// At most 500 topics are returned; any beyond that are never fetched or shown.
		query.setLimit(500);
		query.findInBackground(new FindCallback<ParseObject>() {
		    @Override
		    public void done(List<ParseObject> objects, ParseException e) {
		        if (e == null) {
		            for (ParseObject object : objects) {
		                // Each object becomes a topic made of its name_topic, its object id and
		                // its path, in result order.
		                data.add(new topic(object.getString("name_topic"), object.getObjectId(),
		                		object.getString("path")));
		            }
		            
		            // The list is built only while this scene is still shown; Back may have left it.
		            // On error the animation is removed and the failure is shown instead of a list.
		            res.activity.removeAnimation(2);
		            if (scene.getCurrentScene() == predefinedTopicScene.this) {
		                defineScrollView();
		            }
		        } else {
		            Log.d("score", "Error: " + e.getMessage());
		            res.activity.removeAnimation(2);
		            Toast.makeText(res.activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
		        }
		    }
		});
	}
	
	/**
	 * Called from the query callback once data is filled. The adapter gets the same list through
	 * getData.
	 */
	public void defineScrollView(){
		
		Log.e("SCROLLVIEW","Creating Scroll View");
	
		recyclerView = new RecyclerView(res.activity);
	
		// specify an adapter
		mAdapter = new predefinedTopicAdaptor(getData(), predefinedTopicScene.this);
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
		// The view is added on the UI thread, because Android views may only be changed there.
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
    	// The removal is posted to the UI thread, so it may run after loadMenuScene and
    	// moveElementsBack have returned.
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
