/*
 * Shows a cross-promotion screen: an AndEngine scene with an orange backdrop and header, plus an
 * Android DiscreteScrollView of other games laid over the engine view in the activity's frame
 * layout. The constructor starts a Parse query whose callback fills data, builds the scroll view,
 * and adds it if show has already been called. setIsLeaving then adds either an exit prompt with
 * Yes and No buttons or a single X button. The back key, No and X each load another scene through
 * sceneManager and remove the scroll view on the UI thread, and some of them re-add the activity's
 * wheel view on top.
 */
package com.us.mystery.wheel.challenge.scenes;

import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.us.mystery.wheel.challenge.BaseScene;
import com.us.mystery.wheel.challenge.adaptor.crossAdapter;
import com.us.mystery.wheel.challenge.gameActivity;
import com.us.mystery.wheel.challenge.gameConstants;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;
import com.us.mystery.wheel.challenge.sprites.item;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class moreGamesScene extends BaseScene{
    resourceManager res = resourceManager.getInstance();
    sceneManager sce = sceneManager.getSceneInstance();

    private Text ads;
    private DiscreteScrollView scrollView;
    /**
     * Camera size; the positions below use AndEngine's bottom-left origin with entities centred on
     * their coordinates, so h-50 sits near the top edge.
     */
    private int w = gameConstants.cameraWidth, h = gameConstants.cameraHeight;
    private List<item> data = new ArrayList<>();
    /**
     * idElement numbers items from 1 in query order; y keeps the pixel offset computed in
     * defineScrollView.
     */
    private int idElement = 1, y = 0;
    /**
     * Marks that show has run since the last close, even if no view was added yet. The close paths
     * clear it, and the query callback clears it just before calling show again.
     */
    private boolean moreGamesActive = false;
    private gameActivity gA;
    private BaseScene scene;
    private boolean isLeaving;

    /**
     * The Parse query runs in the background; the scroll view exists only after it succeeds, and
     * is added then if show() has already run.
     */
    public moreGamesScene(gameActivity gA, BaseScene scene, boolean isLeaving){
        this.gA = gA;
        this.scene = scene;
        this.isLeaving = isLeaving;
        setBackground(new Background(0.98f, 0.98f, 0.98f));
        // Placed at the camera centre with the full camera size, so it covers the whole screen
        // over the background colour.
        final Rectangle rctMoreGames = new Rectangle(w/2, h/2, w, h, res.vbo);
        rctMoreGames.setColor(Color.rgb(255,157,81));
        attachChild(rctMoreGames);
        defineUI(isLeaving);

        // Started after the header is attached; the rows arrive later through the callback, not
        // before the constructor returns.
        loadParseValues();
    }

    /**
     * Called by the query callback once data holds every fetched row; the adapter wraps that same
     * list.
     */
    public void defineScrollView(){
        Log.e("SCROLLVIEW", "Creating Scroll View");
        scrollView = new DiscreteScrollView(res.activity);
        scrollView.setOrientation(DSVOrientation.HORIZONTAL);
        // InfiniteScrollAdapter wraps crossAdapter so the list scrolls around endlessly instead of
        // stopping at the last game.
        InfiniteScrollAdapter infiniteAdapter = InfiniteScrollAdapter.wrap(new crossAdapter(getData()));
        scrollView.setAdapter(infiniteAdapter);
        // The centred item grows to 1.05 and neighbours shrink toward 0.8, scaling around their
        // bottom centre so the items stay aligned along the bottom.
        scrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.05f)
                .setMinScale(0.8f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());

        Display display = res.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // shift the scroll view down in proportion to the screen height
        y = ((-100) * size.y)/1250;
        // With a screen 1920 pixels tall, y = -192000 / 1250, which integer division truncates to
        // -153, so the view's Y grows by 153 pixels.
        scrollView.setY(scrollView.getY()-y);
    }

    /**
     * The Ads label is kept in a field because the Yes handler detaches it when the exit starts.
     */
    private void defineUI(boolean isLeaving){
        final Rectangle rctLine = new Rectangle(w/2, h-190, w-50, 2, res.vbo);
        attachChild(rctLine);
        rctLine.setColor(1f, 1f, 1f);

        final Text moreGames = new Text(w/2, h-250, res.menuFont, "CHECK OUT OUR OTHER GAMES", res.vbo);
        attachChild(moreGames);
        moreGames.setColor(1f,1f,1f);

        ads = new Text(w/2, 50, res.menuFont, "Ads", res.vbo);
        attachChild(ads);
        ads.setScale(0.6f);
        ads.setColor(0.6f,0.6f,0.6f);
    }

    /**
     * Asks Parse for up to 500 rows of the cross class. On success each row becomes an item with
     * its name, path and link, numbered 1, 2, 3 and so on. On error only a log line is written, no
     * scroll view is built, and show never has a view to add.
     */
    private void loadParseValues(){
        ParseQuery<ParseObject> query = ParseQuery.getQuery("cross");
        query.setLimit(500);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    for(ParseObject object : objects){
                        data.add(new item(idElement, object.getString("name"), object.getString("path"), object.getString("link")));
                        idElement++;
                    }

                    // Built only after the loop, so the adapter starts with the full list rather
                    // than a partial one.
                    defineScrollView();
                    // show() may already have run while the view did not exist; add it now.
                    if (moreGamesActive) {
                        moreGamesActive = false;
                        show();
                    }
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });

    }



    public void showMoreGames(){
    }

    public void showMoreGamesWithExit(){

    }

    @Override
    public void onBackKeyPressed() {
        // Always goes to a new wheel scene with code 1. Because loadWheelScene sets nameScene to
        // Wheel first, the check below matches every time and the wheel view is re-added.
        sce.loadWheelScene(1);
        moreGamesActive = false;
        res.activity.onExitTriggered = false;

        // Android views may only be changed on the UI thread, and back keys arrive from the
        // engine, so the removal is posted there.
        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                res.activity.frameLayout.removeView(scrollView);
            }
        });

        //show wheelView with new wheel
        if(sce.getNameScene().contentEquals("Wheel")) {
            res.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams paramsPlay = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    // Removing first keeps addView from failing on a view that already has a
                    // parent, and adding it last draws the wheel view above the other children.
                    res.activity.frameLayout.removeView(res.wheelView);
                    res.activity.frameLayout.addView(res.wheelView, paramsPlay);
                }
            });
        }
    }

    @Override
    public sceneManager.sceneType getSceneType() {
        return null;
    }

    @Override
    public void disposeScene() {

    }

    @Override
    public void myHelperCallback(int code) {
    }

    public List<item> getData() {
        return data;
    }

    /**
     * The check and the add run together on the UI thread, so moreGamesActive is read there and
     * not on the thread that calls show.
     */
    public void show(){
        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                // The flag keeps the scroll view from being added twice. It is set even when
                // scrollView is still null; the query callback then adds the view once it exists.
                if(!moreGamesActive) {
                    if(scrollView != null)
                        res.activity.frameLayout.addView(scrollView, params);
                    moreGamesActive = true;
                }
            }
        });
    }

    /**
     * With true, builds an exit prompt with Yes and No buttons near the top; with false, a single
     * X button in the top-right corner.
     */
    public void setIsLeaving(boolean value){
        isLeaving = value;
        if(isLeaving) {
            Text exit = new Text(w / 2, h - 50, res.menuFont, "Do you really want to exit?", res.vbo);
            attachChild(exit);
            exit.setScale(0.8f);

            // On press the button grows from its resting 0.8 scale to 0.85, and release sets it
            // back to 0.8.
            Rectangle yesRct = new Rectangle(w / 4, h - 130, 100f, 80f, res.vbo) {
                @Override
                public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                    if (pTouchEvent.isActionDown()) {
                        this.setScale(0.85f);
                    } else if (pTouchEvent.isActionUp()) {
                        this.setScale(0.8f);
                        // Replaces the grey Ads label with a saving message before the activity
                        // shows the exit ad chosen by preferredExitAd.
                        final Text exitTxt = new Text(w / 2, 50, res.menuFont, "Saving state . . .", res.vbo);
                        moreGamesScene.this.attachChild(exitTxt);
                        moreGamesScene.this.detachChild(ads);
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                res.activity.showNextAdNetwork(res.activity.preferredExitAd);
                            }
                        });
                        res.activity.onExit = true;
                        // Unregistering the touch area after the first release means later taps on
                        // Yes no longer restart the exit.
                        unregisterTouchArea(this);
                    }
                    return true;
                }
            };
            // No cancels the exit: it clears the flag, returns to the menu and removes the scroll
            // view from the frame layout.
            Rectangle noRct = new Rectangle(w / 1.4f, h - 130, 100f, 80f, res.vbo) {
                @Override
                public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                    if (pTouchEvent.isActionDown()) {
                        this.setScale(0.85f);
                    } else if (pTouchEvent.isActionUp()) {
                        this.setScale(0.8f);
                        moreGamesActive = false;
                        disposeScene();
                        sceneManager.getSceneInstance().loadMenuScene();
                        res.activity.onExitTriggered = false;

                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                res.activity.frameLayout.removeView(scrollView);
                            }
                        });

                        if(sce.getNameScene().contentEquals("Wheel")) {
                            res.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    FrameLayout.LayoutParams paramsPlay = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                                    res.activity.frameLayout.removeView(res.wheelView);
                                    res.activity.frameLayout.addView(res.wheelView, paramsPlay);
                                }
                            });
                        }
                    }
                    return true;
                }
            };
            attachChild(yesRct);
            attachChild(noRct);
            yesRct.setScale(0.8f);
            noRct.setScale(0.8f);
            registerTouchArea(yesRct);
            registerTouchArea(noRct);
            yesRct.setColor(0.2f, 0.2f, 0.2f);
            noRct.setColor(0.2f, 0.2f, 0.2f);
            Text yesTxt = new Text(yesRct.getWidth() / 2, yesRct.getHeight() / 2, res.menuFont, "Yes", res.vbo);
            Text noTxt = new Text(noRct.getWidth() / 2, noRct.getHeight() / 2, res.menuFont, "No", res.vbo);
            yesRct.attachChild(yesTxt);
            noRct.attachChild(noTxt);
        }
        else{
            // The X button chooses its target from nameScene, which still names the screen that
            // opened this scene because loadMoreGamesScene leaves it unchanged. Wheel returns to a
            // new wheel scene with code 1, and any other name returns to the menu.
            Rectangle closeRct = new Rectangle(w-60, h-40, 50f, 30f, res.vbo){
                @Override
                public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                    if(pTouchEvent.isActionDown()){
                        this.setScale(0.85f);
                    }
                    else if(pTouchEvent.isActionUp()){
                        this.setScale(0.8f);
                        disposeScene();
                        if(sce.getNameScene().contentEquals("Wheel")) {
                            sceneManager.getSceneInstance().loadWheelScene(1);
                        }
                        else{
                            sceneManager.getSceneInstance().loadMenuScene();
                        }
                        moreGamesActive = false;
                        res.activity.onExitTriggered = false;

                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                res.activity.frameLayout.removeView(scrollView);
                            }
                        });
                        // This is checked again after the load. loadWheelScene keeps the name
                        // Wheel and loadMenuScene sets Menu, so this test gives the same result as
                        // the branch above.
                        if(sce.getNameScene().contentEquals("Wheel")) {
                            res.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    FrameLayout.LayoutParams paramsPlay = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                                    res.activity.frameLayout.removeView(res.wheelView);
                                    res.activity.frameLayout.addView(res.wheelView, paramsPlay);
                                }
                            });
                        }
                    }
                    return true;
                }
            };
            // Child entities are placed in their parent's local space, so half the rectangle's
            // width and height centres the X label, as with the Yes and No labels.
            Text noTxt = new Text(closeRct.getWidth() / 2, closeRct.getHeight() / 2, res.menuFont, "X", res.vbo);
            closeRct.attachChild(noTxt);
            attachChild(closeRct);
            registerTouchArea(closeRct);
            closeRct.setColor(0.2f, 0.2f, 0.2f);
        }
    }

}
