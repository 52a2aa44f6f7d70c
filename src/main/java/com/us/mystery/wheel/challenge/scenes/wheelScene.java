/*
 * Runs a spinning-wheel scene in AndEngine, with an Android SpinningWheelView placed over the
 * activity's FrameLayout. The int and String constructors both set the background and buttons
 * through defineWheel and then fill the wheel's items. The int path reads a local database by
 * topic code and starts the wheel at once. The String path queries Parse by topic id and starts
 * the wheel from the query callback. startWheel adds the view to the layout and stores it in
 * res.wheelView, so later scenes reuse the same view and skip the one-time vertical offset.
 * Leaving by the back key or the more-games button removes the view from the layout again.
 */
package com.us.mystery.wheel.challenge.scenes;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.us.mystery.wheel.challenge.BaseScene;
import com.us.mystery.wheel.challenge.R;
import com.us.mystery.wheel.challenge.extension.myHelper;
import com.us.mystery.wheel.challenge.fivestars.FiveStarsDialog;
import com.us.mystery.wheel.challenge.gameConstants;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.BitmapTextureSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;

import rubikstudio.library.LuckyWheelView;

public class wheelScene extends BaseScene {

    resourceManager res = resourceManager.getInstance();
    sceneManager scene = sceneManager.getSceneInstance();
    private Sprite noAds, rateUs, noSound, crossIconSprite;

    private SpinningWheelView wheelView;
    private Text winner;
    private LuckyWheelView luckyWheelView;
    /**
     * Camera size in scene coordinates, used to place the text and sprites.
     */
    private int w = gameConstants.cameraWidth;
    private int h = gameConstants.cameraHeight;
    private boolean moreGamesEnabled = false;
    /**
     * Bitmap for the cross icon, taken from the menu scene on the first createStaticCross call and
     * kept for later calls.
     */
    private Bitmap crossIcon;
    /**
     * Item names from either loader, handed to wheelView.setItems. The list is never cleared, so
     * every load within this instance appends to it.
     */
    private List items = new ArrayList();
    private int items_counter;
    private moreGamesScene moreGamesSce;
    /**
     * Topic code used by the int constructor to read items from the local database.
     */
    private int codeWheel;
    /**
     * Parse topicId used by the String constructor's query.
     */
    private String objectId;



    // CONSTRUCTOR

    public wheelScene(){

    }

    /**
     * defineWheel must run before defineWheelElements because it assigns wheelView, which the
     * latter fills. startWheel then adds the filled view to the layout before this constructor
     * returns.
     */
    public wheelScene(int codeWheel) {
        scene.preloadMoreGamesScene();
        this.codeWheel = codeWheel;
        defineBackground();
        defineWheel();
        defineWheelElements();
        startWheel();
        res.activity.removeAnimation(2);
        if (res.getMenuScene().getCrossEnabled()) {
            createStaticCross();
        }

    }

    /**
     * Animation 2 is removed and then set again on the UI thread. The wheel is started only later,
     * from the Parse callback, which removes the animation again once results or an error arrive.
     */
    public wheelScene(String objectId) {
        scene.preloadMoreGamesScene();
        this.objectId = objectId;
        defineBackground();
        defineWheel();
        getParseElements();
        res.activity.removeAnimation(2);
        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                res.activity.setAnimation(2);
            }
        });
        if (res.getMenuScene().getCrossEnabled()) {
            createStaticCross();
        }

    }


	/* ************************************************
	 * PLAY BUTTON ENTITIES
	 * ***********************************************
	 */

    private void defineBackground() {
        setBackground(new SpriteBackground(new Sprite(240, 400, res.backgroundTxte, res.vbo)));
    }

    /**
     * The cached res.wheelView is used if an earlier scene stored one, otherwise the layout's
     * R.id.wheel view. Either way the view is taken out of the layout until startWheel adds it
     * back. The method also wires the result listener and builds four buttons that start fully
     * transparent.
     */
    private void defineWheel() {
        // AndEngine Text sizes its buffer from the length of the initial string. The padded
        // placeholder therefore reserves room for item names set later through setText.
        winner = new Text(w / 2, h - 70, res.menuFont, "Dusty Divot                                 ", res.vbo);
        if (res.wheelView != null) {
            wheelView = res.wheelView;

        } else {
            wheelView = (SpinningWheelView) res.activity.findViewById(R.id.wheel);

        }

        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                res.activity.frameLayout.removeView(wheelView);
            }
        });

        wheelView.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {
            @Override
            public void onRotation() {
            }

            @Override
            public void onStopRotation(String item) {
                try {
                    Log.d("XXXX", "On Rotation: " + item);
                    // The stopped item's name replaces the placeholder before the text is shown.
                    winner.setText(item);
                    // attachChild throws in AndEngine when the entity already has a parent, so the
                    // text is attached only once per result. This listener runs on the Android UI
                    // thread, so the scene is changed on the engine's update thread.
                    res.activity.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!winner.hasParent()) {
                                attachChild(winner);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });



        wheelView.setEnabled(false);

        wheelView.setScaleX(0.8f);
        wheelView.setScaleY(0.8f);

        // random angle [1-360] generate

        Sprite spin = new Sprite(w / 2, 240, res.p6Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY) {
                // A press enlarges the button from 0.35 to 0.36 as feedback. Release restores it,
                // plays the wheel sound and spins.
                if (pTouchEvent.isActionDown()) {
                    this.setScale(0.36f);
                }
                if (pTouchEvent.isActionUp()) {
                    this.setScale(0.35f);
                    res.wheelEffect.play();

                    res.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Random randomNumbers = new Random();
                            // rnd runs from 1 to 360: nextInt(360) yields 0 to 359 and 1 is added,
                            // so 0 becomes 1 and 359 becomes 360.
                            int rnd = randomNumbers.nextInt(360) + 1;
                            wheelView.rotate(rnd);

                            wheelView.rotate(50.00f, 5000, 40);
                        }
                    });
                    // The previous result is taken off the scene on release. The listener attaches
                    // it again only when the new spin stops.
                    if (winner.hasParent()) {
                        wheelScene.this.detachChild(winner);
                    }
                }

                return true;
            }

        };
        attachChild(spin);
        registerTouchArea(spin);
        spin.setScale(0.35f);

        // Release sets rewardType to 0 and opens the rating dialog with showStandard, whereas the
        // rate button uses showByClick. The dialog is built inside runOnUiThread because Android
        // dialogs must be created on the UI thread.
        noAds = new Sprite(w / 2 - 100, 180, res.noAdsTxte, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY) {
                if (pTouchEvent.isActionDown()) {
                    this.setScale(0.35f);
                } else if (pTouchEvent.isActionUp()) {
                    res.activity.rewardType = 0;

                    this.setScale(0.3f);
                    res.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(
                                    res.activity, "no@no.com", false, res.activity);
                            fiveStarsDialog.showStandard();
                        }
                    });

                }

                return true;
            }

        };
        registerTouchArea(noAds);
        attachChild(noAds);
        noAds.setScale(0.3f);

        // Release removes the wheel view from the layout and switches to the more-games scene,
        // then flips res.activity.sound.
        noSound = new Sprite(w / 2 + 100, 180, res.p3Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY) {
                if (pTouchEvent.isActionDown()) {
                    this.setScale(0.35f);
                } else if (pTouchEvent.isActionUp()) {
                    this.setScale(0.3f);
                    res.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            res.activity.frameLayout.removeView(wheelView);
                        }
                    });
                    moreGamesEnabled = true;
                    scene.loadMoreGamesScene();
                    // Inverts the flag: true becomes false and false becomes true.
                    if (res.activity.sound) {
                        res.activity.sound = false;
                    } else {
                        res.activity.sound = true;
                    }
                }

                return true;
            }
        };

        registerTouchArea(noSound);
        attachChild(noSound);
        noSound.setScale(0.3f);


        // Rate button: on release it opens the same dialog as noAds but through showByClick.
        rateUs = new Sprite(w / 2, 140, res.rateUsTxte, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY) {
                if (pTouchEvent.isActionDown()) {
                    this.setScale(0.35f);
                } else if (pTouchEvent.isActionUp()) {
                    this.setScale(0.3f);
                    res.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(
                                    res.activity, "no@no.com", false, res.activity);
                            fiveStarsDialog.showByClick();
                        }
                    });
                }
                return true;
            }
        };
        // Attached and registered together, and only once.
        if(rateUs != null && !rateUs.hasParent()){
            attachChild(rateUs);
            registerTouchArea(rateUs);


        }

        rateUs.setScale(0.3f);


        // to make "start animation with alpha"
        spin.setAlpha(0f);
        // Alpha 0 keeps the buttons invisible until the helpers below start. Each helper gets one
        // pair: spin with noAds, and rateUs with noSound.
        noAds.setAlpha(0f);
        rateUs.setAlpha(0f);
        noSound.setAlpha(0f);

        myHelper mH = new myHelper(res.activity, this);
        mH.startTimerFromAlpha(spin, noAds, 1);

        myHelper mH1 = new myHelper(res.activity, this);
        mH1.startTimerFromAlpha(rateUs, noSound, 1);
    }


    /**
     * The query returns at most 500 topic_item rows whose topicId equals objectId and reads
     * name_item from each. findInBackground returns at once and done runs later, so items is empty
     * until then.
     */
    private void getParseElements(){

        ParseQuery<ParseObject> query = ParseQuery.getQuery("topic_item");
        query.setLimit(500);
        query.whereEqualTo( "topicId", objectId);
        // On error the loading animation is removed and the failure is shown, and the wheel is
        // neither filled nor started. A successful result appends to items, so a second call
        // would add its rows to the earlier ones.
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if(e == null){
                    for(ParseObject object : objects){
                        items.add(object.getString("name_item"));
                    }

                    // The loading animation is removed before the wheel is filled and started.
                    res.activity.removeAnimation(2);

                    wheelView.setItems(items);
                    // At least two names are needed to use the fetched list. Zero or one row shows
                    // the R.array.dances resource instead, e.g. a topic with one item.
                    if(items.size()>1){
                        wheelView.setItems(items);
                    }else{
                        wheelView.setItems(R.array.dances);
                    }

                    // The wheel is started only on success, after its items are set.
                    startWheel();
                }
                else{
                    Log.d("score", "Error: " + e.getMessage());
                    res.activity.removeAnimation(2);
                    Toast.makeText(res.activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Opens the activity's database, reads the "name" column of each row from
     * getTopicItems(codeWheel) into items, then closes the cursor and the database before choosing
     * what the wheel shows.
     */
    private void defineWheelElements(){


        try{
            res.activity.db.open();

            Cursor mCursor = res.activity.db.getTopicItems(codeWheel);
            // moveToFirst returns false on an empty cursor. The do-while is then skipped and items
            // stays empty, which leads to the fallback below.
            if (mCursor.moveToFirst()){
                do{
                    items.add(mCursor.getString(mCursor.getColumnIndex("name")));

                }while(mCursor.moveToNext());
            }
            mCursor.close();
            res.activity.db.close();
            // Same fallback as the Parse path: fewer than two rows shows R.array.dances. Any
            // exception is logged and leaves the wheel with whatever items it already had.
            if(items.size()>1){
                wheelView.setItems(items);
            }else{
                wheelView.setItems(R.array.dances);
            }


        }catch(Exception e){
            // The database is closed on failure too, so a later open starts from a closed state.
            res.activity.db.close();
            Log.e("wheelScene", "wheel items", e);
        }

    }


    /**
     * Plays the wheel sound, then on the UI thread puts the view centered in the frame layout,
     * applies the vertical offset once, caches the view and starts a spin.
     */
    private void startWheel(){
        res.wheelEffect.play();

        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                FrameLayout.LayoutParams paramsPlay = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                try{
                    // addView throws if the view already has a parent, so the view is removed
                    // first. Any exception here is swallowed and leaves the view where it was.
                    res.activity.frameLayout.removeView(wheelView);
                    res.activity.frameLayout.addView(wheelView, paramsPlay);
                }catch(Exception e){}

                // The offset is applied only while no view is cached. A reused res.wheelView
                // already carries the shift in its Y, and shifting it again would move it further
                // up.
                if(res.wheelView == null){
                    Display display = res.activity.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    // The shift scales with screen height at 150 pixels up per 1250 pixels. For a
                    // height of 1920, -150*1920 = -288000, and divided by 1250 this truncates
                    // toward zero to -230.
                    int y = (-150*size.y)/1250;

                    wheelView.setY(wheelView.getY()+y);
                }
                // Caching here makes later defineWheel calls pick up this view and skip the
                // offset.
                res.wheelView = wheelView;

                wheelView.rotate(50.00f, 5000, 15);
            }
        });
    }

    /* ************************************************
 * STATIC CROSS ICON
 * ***********************************************
 */
    public void createStaticCross() {
        // The bitmap is wrapped in an 805 by 512 atlas at the origin and loaded, and a region is
        // cut from it. Any exception while building leaves textureRegion null, so no icon is
        // created.
        if (crossIcon == null) {
            crossIcon = res.getMenuScene().crossIcon;
        }

        TextureRegion textureRegion = null;

        if (crossIcon != null) {
            try {

                BitmapTextureSource bitmapTextureSource = new BitmapTextureSource(crossIcon);
                BitmapTextureAtlas texture = new BitmapTextureAtlas(res.activity.getTextureManager(), 805, 512);
                texture.addTextureAtlasSource(bitmapTextureSource, 0, 0);
                texture.load();

                textureRegion = TextureRegionFactory.createFromSource(texture, bitmapTextureSource, 0, 0);
            } catch (Exception e) {
            }

            if (textureRegion != null) {

                crossIconSprite = new Sprite(w / 2, 50, textureRegion, res.vbo) {
                    @Override
                    public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY) {
                        // A press opens crossLink through an ACTION_VIEW intent on the UI thread.
                        // If no activity can handle it, ActivityNotFoundException is caught and a
                        // toast is shown.
                        if (pTouchEvent.isActionDown()) {
                            this.setScale(1.0f);
                            res.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        res.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(res.getMenuScene().crossLink)));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                                    }

                                }
                            });
                        } else if (pTouchEvent.isActionUp()) {
                            // The scale is set to 0.9 and then to 1.0 within the same event, so
                            // the icon ends at 1.0 after the Answers event is logged.
                            this.setScale(0.9f);

                            Answers.getInstance().logCustom(new CustomEvent("Cross GameScene Clicked"));

                            this.setScale(1.0f);
                        }

                        return true;
                    }
                };

                // The icon starts at 0.9, matching the scale it drops to while being released.
                crossIconSprite.setScale(0.9f);

                // Attach and touch registration go together and happen only while the sprite has
                // no parent.
                if (!crossIconSprite.hasParent()) {
                    attachChild(crossIconSprite);
                    registerTouchArea(crossIconSprite);
                }

                // Both slide modifiers are built, but only the one picked below is registered.
                MoveYModifier ymov = new MoveYModifier(0.5f, -100, 40);
                MoveXModifier xmov = new MoveXModifier(0.5f, 1000, w / 2);

                int min = 1;
                int max = 2;
                Random r = new Random();
                // slideDirection is 1 or 2, so each case is equally likely. Case 1 slides the icon
                // vertically from -100 to 40. Case 2 slides it horizontally from 1000 to w/2 = 240.
                // Both slides take 0.5 s.
                int slideDirection = r.nextInt(max - min + 1) + min;
                if (slideDirection == 1) {
                    crossIconSprite.registerEntityModifier(ymov);
                } else {
                    crossIconSprite.registerEntityModifier(xmov);
                }
            }
        }
    }

    /**
     * Detaches the icon and unregisters its touch area only when it is attached. Calling this with
     * no icon, or after it was already hidden, does nothing.
     */
    public void hideStaticCross(){
        if(crossIconSprite!=null && crossIconSprite.hasParent()){
            detachChild(crossIconSprite);
            unregisterTouchArea(crossIconSprite);
        }
    }


    /* ************************************************
     * SHOW ADS
     * ***********************************************
     */

    private void showAds() {
        // Ads are shown only when adsEnabled is set, and any exception from decideNextAdNetwork is
        // ignored.
        if (res.activity.adsEnabled) {
            try {
                res.activity.decideNextAdNetwork();
            } catch (Exception e) {
            }
        }
    }


    /* ************************************************
     * BACK KEY PRESSED
     * ***********************************************
     */

    @Override
    public void disposeScene() {
    }

    /**
     * Shows an ad if enabled, stops the wheel sound and removes the wheel view from the layout on
     * the UI thread. It then returns to the menu scene and calls moveElementsBack on it.
     */
    @Override
    public void onBackKeyPressed() {
        if (moreGamesEnabled) {
        }
        try {
            // showAds already catches exceptions from the ad network, and this outer catch covers
            // anything else it throws.
            showAds();
        } catch (Exception e) {
        }

        res.wheelEffect.stop();
        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                res.activity.frameLayout.removeView(wheelView);
            }
        });
        scene.loadMenuScene();
        res.getMenuScene().moveElementsBack();
    }

    @Override
    public sceneManager.sceneType getSceneType() {
        return null;
    }

    @Override
    public void myHelperCallback(int i) {

    }
}
