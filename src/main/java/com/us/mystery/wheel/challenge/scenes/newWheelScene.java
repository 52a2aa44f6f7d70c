/*
 * Lets the user build a wheel from three Android views over the AndEngine scene: a header with the
 * wheel name that can be tapped to rename it, a centred list of items, and a floating button that
 * adds items. The int constructor edits an existing wheel, reading its name and items from the
 * database by row id before building the list. The no-argument constructor asks for a name first
 * and builds the list only once a name is accepted. Every list change goes into the shared data
 * list, which getData also seeds with a "toDelete" placeholder. On Back, a wheel with at least one
 * item can be saved; saving deletes the edited wheel and inserts a new one.
 */
package com.us.mystery.wheel.challenge.scenes;

import android.animation.Animator;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.us.mystery.wheel.challenge.BaseScene;
import com.us.mystery.wheel.challenge.R;
import com.us.mystery.wheel.challenge.adaptor.myItemAdaptor;
import com.us.mystery.wheel.challenge.gameConstants;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;
import com.us.mystery.wheel.challenge.sprites.topic;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;

public class newWheelScene extends BaseScene{
	
	resourceManager res = resourceManager.getInstance();
	sceneManager scene = sceneManager.getSceneInstance();
	private int w=gameConstants.cameraWidth,h=gameConstants.cameraHeight;
	private RecyclerView recyclerView;
	private myItemAdaptor mAdapter;
	/**
	 * Holds the wheel's items plus the placeholder added by getData. The adapter, saveToDatabase
	 * and onBackKeyPressed all work on this same list.
	 */
	private List<topic> data = new ArrayList<topic>();
	/**
	 * Wheel name, read from the database or taken from the name dialogs. saveToDatabase stores it,
	 * and the adapter gets whatever value it holds when defineScrollView runs.
	 */
	private String topicName;
	private TimerHandler timer;
	private FloatingActionButton fab;
	private View headerView;
	private TextView topicNameTxtV;
	/**
	 * Set only by the editing constructor. When true, saving first deletes the wheel stored under
	 * oldRowId.
	 */
	private boolean isEditing=false;
	private int oldRowId;
		
	public newWheelScene(int rowId) {
		this.oldRowId=rowId;
		this.isEditing=true;
    	// defineBackground must run first because it inflates the header and sets topicNameTxtV,
    	// which getTopicName writes to. The name and the items are loaded before defineScrollView,
    	// so the adapter starts with both.
    	defineBackground();
    	getTopicName(rowId);
    	defineWheelElements(rowId);
    	defineScrollView();
    	addFab();	    		    	  	        
    }
    
    public newWheelScene() {
    	defineBackground();
    	// The list is not built here. AskTopicName builds it after a valid name is entered.
    	AskTopicName();
    	addFab();	     	        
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
		
		LayoutInflater inflater = LayoutInflater.from(res.activity.frameLayout.getContext());
		// The FrameLayout is passed only so the header gets matching layout parameters. false
		// keeps the header unattached until the UI-thread task below adds it at the top centre.
		headerView = inflater.inflate(R.layout.topic_item_top, res.activity.frameLayout, false);	
		
		topicNameTxtV = (TextView) headerView.findViewById(R.id.username);
		res.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LinearLayout linearLayout = (LinearLayout) headerView.findViewById(R.id.container);

				// Tapping the header reopens the name dialog to rename the wheel. The new name
				// updates topicName and the header text, and saveToDatabase later stores that
				// name.
				linearLayout.setOnClickListener(new View.OnClickListener(){
			        @Override
			        public void onClick(View v) {
			        	res.activity.runOnUiThread(new Runnable(){
			        		@Override
			        		public void run() {
			        			// autoDismiss(false) keeps the dialog open when a name is
			        			// rejected, and setCancelable(false) stops it closing any other
			        			// way, so only a valid name dismisses it.
			        			new MaterialDialog.Builder(res.activity)
			        		    .title("Wheel Name")
			        		    .autoDismiss(false)
			        			.inputType(InputType.TYPE_CLASS_TEXT)
			        		    .input("Food", "", new MaterialDialog.InputCallback() {
			        		        @Override
			        		        public void onInput(MaterialDialog dialog, CharSequence input) {
			        		        	if(input.toString().length()<1){
			    							res.activity.runOnUiThread(new Runnable(){				        		
			    			    				@Override
			    			    				public void run() {
			    			    					Toast.makeText(res.activity.getApplicationContext(), "Name too short", Toast.LENGTH_LONG).show();
			    			    				}				        		
			    			        		});
			    						}else{
			    							// Accepted names are 1 to 24 characters. An empty
			    							// input shows "Name too short", and a 25-character
			    							// input fails length<25 and shows "Name too long".
			    							if(input.toString().length()<25){					        								
			    				        		topicName=input.toString();
			    				        		topicNameTxtV.setText(input.toString());
			    				        		dialog.dismiss();
			    							}else{
			    								res.activity.runOnUiThread(new Runnable(){				        		
			    				    				@Override
			    				    				public void run() {
			    				    					Toast.makeText(res.activity.getApplicationContext(), "Name too long", Toast.LENGTH_LONG).show();
			    				    				}				        		
			    				        		});
			    							}
			    						}
			        		        }
			        		    }).show().setCancelable(false);
			        		}
			        	});
			        }
			    });
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT,
		        ViewGroup.LayoutParams.WRAP_CONTENT,
		        Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		        
		        res.activity.frameLayout.addView(headerView, params);
			}
		});	
		
	}
	
	private void getTopicName(int rowId){
		try{
			res.activity.db.open();
			Cursor mCursor = res.activity.db.getTopicName(rowId);

            // Cursor iteration goes from here
            if (mCursor.moveToFirst()) {
                do {
                    // If the query returns several rows, each one overwrites the name, so the last
                    // row wins.
                    String name = mCursor.getString(mCursor.getColumnIndex("name"));
                    topicName=name;
                    topicNameTxtV.setText(name);

                } while (mCursor.moveToNext());
                

            }
            mCursor.close();
            res.activity.db.close();
		}catch(Exception err){
			// On failure only the database is closed. topicName keeps whatever was read before the
			// failure, or null if nothing was read.
			res.activity.db.close();
			
		}
	}
	
	private void defineWheelElements(int rowId){
		try{
			res.activity.db.open();
			Cursor mCursor = res.activity.db.getTopicItems(rowId);

            // Cursor iteration goes from here
            if (mCursor.moveToFirst()) {
                do {

                    String name = mCursor.getString(mCursor.getColumnIndex("name"));
                     // Items are stored by name only; the other two topic fields are empty
                     // strings.
                     data.add(new topic(name, "", ""));
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            res.activity.db.close();
            
		}catch(Exception err){
			res.activity.db.close();
			
		}
	}
	
	private void AskTopicName(){
		res.activity.runOnUiThread(new Runnable(){
    		@Override
    		public void run() {
    			new MaterialDialog.Builder(res.activity)
    		    .title("Wheel Name")
    		    .autoDismiss(false)
    			.inputType(InputType.TYPE_CLASS_TEXT)
    		    .input("Food", "", new MaterialDialog.InputCallback() {
    		        @Override
    		        public void onInput(MaterialDialog dialog, CharSequence input) {
    		        	if(input.toString().length()<1){
							res.activity.runOnUiThread(new Runnable(){				        		
			    				@Override
			    				public void run() {
			    					Toast.makeText(res.activity.getApplicationContext(), "Name too short", Toast.LENGTH_LONG).show();
			    				}				        		
			        		});
						}else{
							// Same 1-to-24-character rule as the rename dialog. Here an accepted
							// name also builds the list, so a new wheel has no list until it is
							// named.
							if(input.toString().length()<25){					        								
				        		topicName=input.toString();
				        		topicNameTxtV.setText(input.toString());
				        		dialog.dismiss();
				        		// defineScrollView runs inside the dialog callback after topicName
				        		// is set, so the adapter receives the chosen name.
				        		defineScrollView();
							}else{
								res.activity.runOnUiThread(new Runnable(){				        		
				    				@Override
				    				public void run() {
				    					Toast.makeText(res.activity.getApplicationContext(), "Name too long", Toast.LENGTH_LONG).show();
				    				}				        		
				        		});
							}
						}
    		        }
    		    }).show().setCancelable(false);
    		}
    	});
	}
	
	public void defineScrollView(){
		
		Log.e("SCROLLVIEW","Creating Scroll View");
	
		recyclerView = new RecyclerView(res.activity);
	
		// specify an adapter
		mAdapter = new myItemAdaptor(getData(), newWheelScene.this, topicName);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(res.activity);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(mAdapter);
		
		showScrollView();
	}
	
	public List<topic> getData() {
		// Each call appends another placeholder, so this must be called once per list;
		// defineScrollView is its only caller here. saveToDatabase skips the placeholder by its
		// "toDelete" name, and onBackKeyPressed counts it in data.size().
		data.add(new topic("toDelete","Be the first one commenting !", "sdsd"));
		return data;
	}
	
	public void showScrollView(){
		res.activity.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
	    	            ViewGroup.LayoutParams.WRAP_CONTENT,
	    	            ViewGroup.LayoutParams.WRAP_CONTENT,
	    	            Gravity.CENTER);
	    	   
	    	    	res.activity.frameLayout.addView(recyclerView, params);
			}
		});	
	}
	
	private void addFab(){
		res.activity.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				
				fab = new FloatingActionButton(res.activity);				
				fab.setImageResource(android.R.drawable.ic_input_add);
				
				FrameLayout.LayoutParams  params = new FrameLayout.LayoutParams(
		        		ViewGroup.LayoutParams.WRAP_CONTENT,
		        		ViewGroup.LayoutParams.WRAP_CONTENT,
		                Gravity.BOTTOM | Gravity.RIGHT);
				// FrameLayout margins are in pixels, not dp, so the gap to the corner varies with
				// screen density.
				params.setMargins(32, 32, 32, 32);
				
				 //listeners
				fab.setOnClickListener(new View.OnClickListener() {

				        @Override
				        public void onClick(View view) {
				        	new MaterialDialog.Builder(res.activity)
		        		    .title("Add item name")
		        			.inputType(InputType.TYPE_CLASS_TEXT)
		        			.autoDismiss(false)
		        		    .input("Pizza", "", new MaterialDialog.InputCallback() {
		        		        @Override
		        		        public void onInput(MaterialDialog dialog, CharSequence input) {
		        		        	if(input.toString().length()<1){
		    							res.activity.runOnUiThread(new Runnable(){				        		
		    			    				@Override
		    			    				public void run() {
		    			    					Toast.makeText(res.activity.getApplicationContext(), "Item too short", Toast.LENGTH_LONG).show();
		    			    				}				        		
		    			        		});
		    						}else{
		    							// Items must be 1 to 21 characters (length<22). A
		    							// 22-character item shows the too-long toast, and the
		    							// dialog stays open because autoDismiss is off.
		    							if(input.toString().length()<22){					        								
		    				        		
		    				        		dialog.dismiss();
		    				        		// The dialog is closed before the item is added. The
		    				        		// new item goes at the end of the list, after the
		    				        		// placeholder.
		    				        		data.add(new topic(input.toString(),"Be the first one commenting !", "sdsd"));
		    		        				// The new item always sits at the last index. With the
		    		        				// placeholder and two items the size is 3, which gives
		    		        				// position 2, so only that row is animated in.
		    		        				mAdapter.notifyItemInserted(data.size()-1);
		    							}else{
		    								res.activity.runOnUiThread(new Runnable(){				        		
		    				    				@Override
		    				    				public void run() {
		    				    					Toast.makeText(res.activity.getApplicationContext(), "Username too long", Toast.LENGTH_LONG).show();
		    				    				}				        		
		    				        		});
		    							}
		    						}
		        		        }
		        		    }).show();
				        																
				    }
				});		
				
				fab.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 64, 129)));
				fab.setColorFilter(Color.WHITE);
		
				// The scale-in animation is applied only on API 21 and above; below that the
				// button appears at full size at once. It grows from scale 0 to 1 over 600 ms
				// after a 200 ms delay, and its listener does nothing.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					Interpolator interpolador = AnimationUtils.
			                loadInterpolator(res.activity, android.R.interpolator.fast_out_slow_in);
					fab.setScaleX(0);
					fab.setScaleY(0);
					fab.animate().scaleX(1).scaleY(1).setInterpolator(interpolador).
				        setDuration(600).setStartDelay(200)
				        .setListener(new Animator.AnimatorListener(){
							@Override
							public void onAnimationCancel(
									Animator animation) {
							}
							@Override
							public void onAnimationEnd(
									Animator animation) {
							}
							@Override
							public void onAnimationRepeat(
									Animator animation) {
							}
							@Override
							public void onAnimationStart(
									Animator animation) {					
							}				    	
				    	});;
				}
		        
		        res.activity.frameLayout.addView(fab, params);
				
			}
		});	
		
	}
	
	private int saveToDatabase(){
		// Stays -1 when there is no name, when insertTopic gives no positive id, or when an
		// exception is thrown. onBackKeyPressed treats -1 as not saved.
		int topicId=-1;
		try{
			res.activity.db.open();
			// Every name the dialogs accept (1 to 24 characters) is stored. Without a name topicId
			// stays -1.
			if((topicName!=null)&&(topicName.length()>0)){
				// The new topic's id is narrowed from long to int. Items are stored only under a
				// positive id.
				topicId=(int) res.activity.db.insertTopic(topicName);
				if(topicId>0){
					for(int i=0; i<data.size(); i++){
						topic tpc = data.get(i);
						// The placeholder getData adds is not an item of the wheel.
						if(tpc.getName().contentEquals("toDelete")){
							continue;
						}
						
						Log.e("topicItem","topic item is: " + tpc.getName() + "topic id is: " +topicId);
						
						res.activity.db.insertTopicItem(tpc.getName(), topicId);
					}
				}
			}
			res.activity.db.close();
		}catch(Exception err){
			
		}
		return topicId;
	}
	        
    @Override
	public void onBackKeyPressed() {
    	// data.size() includes the placeholder. A list with no items has size 1 and leaves without
    	// asking, while one item gives size 2 and offers to save. Before a new wheel is named,
    	// data is empty, so Back also just leaves.
    	if(data.size()<2){
    		hideScrollView();
        	scene.loadMenuScene();
        	res.getMenuScene().moveElementsBack();
    	}else{
    		res.activity.runOnUiThread(new Runnable(){
        		@Override
        		public void run() {
        			new MaterialDialog.Builder(res.activity)
        		    .title("Save Changes")
        		    .content("Do you want to save this wheel?")
        		    .positiveText("Save")
        		    .onPositive(new MaterialDialog.SingleButtonCallback() {
        		        @Override
        		        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        		        	// Editing saves by deleting the old wheel and inserting a new one, so
        		        	// the saved wheel gets a new row id. A failed delete is ignored, and
        		        	// the insert still runs.
        		        	if(isEditing){
        		        		try{
	        		        		res.activity.db.open();
	        						res.activity.db.deleteTopic(oldRowId);
	        		        		res.activity.db.close();
        		        		}catch(Exception err){
        		        			
        		        		}
        		        	}
        		        	int rowId=saveToDatabase();
        		        	hideScrollView();
        		        	// A positive id means the wheel was stored, so that wheel's scene is
        		        	// opened. Otherwise the user goes back to the menu.
        		        	if(rowId>0){
        		        		scene.loadWheelScene(rowId);
        		        	}else{
        		        		scene.loadMenuScene();
        		        		res.getMenuScene().moveElementsBack();
        		        	}
        		        }
        		    })
        		    .negativeText("Cancel")
        		    .onNegative(new MaterialDialog.SingleButtonCallback() {
        		        // Cancel discards all changes; nothing is written to the database.
        		        @Override
        		        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        		        	hideScrollView();        		        	
        		        	scene.loadMenuScene();
        		        	res.getMenuScene().moveElementsBack();
        		        }
        		    }).show().setCancelable(false);
        		}
        	});
    	}
    }
    
    public void hideScrollView(){
		res.activity.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				// Removes all three views this scene added, so none of them stays over the next
				// scene.
				res.activity.frameLayout.removeView(recyclerView);
				res.activity.frameLayout.removeView(headerView);
				res.activity.frameLayout.removeView(fab);	
			}
		});	
    }
	
	@Override
	public void myHelperCallback(int callbackValue) {
		
	}

}
