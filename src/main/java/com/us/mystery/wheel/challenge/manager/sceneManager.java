/*
 * Keeps one shared scene manager that builds each screen's scene and hands it to the engine held
 * by resourceManager. Most load methods build a fresh scene on every call. The menu scene is built
 * once in createMenuScene and reused by loadMenuScene, so createMenuScene has to run before the
 * menu can be shown. nameScene and currentScene are state that other scenes read, for example to
 * choose where the more games screen returns.
 */
package com.us.mystery.wheel.challenge.manager;

import com.us.mystery.wheel.challenge.BaseScene;
import com.us.mystery.wheel.challenge.scenes.gameScene;
import com.us.mystery.wheel.challenge.scenes.menuScene;
import com.us.mystery.wheel.challenge.scenes.moreGamesScene;
import com.us.mystery.wheel.challenge.scenes.myTopicScene;
import com.us.mystery.wheel.challenge.scenes.newWheelScene;
import com.us.mystery.wheel.challenge.scenes.predefinedTopicScene;
import com.us.mystery.wheel.challenge.scenes.wheelScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

/**
 * Single holder of the scene the engine shows. Every load method but loadMoreGamesScene sets
 * nameScene, records currentScene and then calls setScene; moreGamesScene reads nameScene to decide
 * where to return.
 */
public class sceneManager {

    public enum sceneType {
        SCENE_MENU,
        SCENE_LEVEL,
        SCENE_MAINGAME
    }

    /**
     * Created when the class loads; getSceneInstance returns this same object, so every caller
     * sees one nameScene and one currentScene.
     */
    public static final sceneManager sManager = new sceneManager();

    predefinedTopicScene mItemScene;
    myTopicScene mMyItemScene;
    menuScene mMenuScene;
    gameScene mGameScene;
    wheelScene mWheelScene;
    moreGamesScene mMoreGamesScene;
    newWheelScene mCreateWheelScene;

    BaseScene currentScene;

    /**
     * Set by each load to Menu, CreateWheel, Wheel, Item, MyItem or Game, or by setNameScene.
     * loadMoreGamesScene leaves it alone, so while that screen shows it still names the screen it
     * came from.
     */
    public String nameScene;

    /**
     * Copied here so the timer callback, which runs after loadAndCreateGameScene has returned, can
     * build gameScene with the requested level.
     */
    int level = 1;

    public void createMenuScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
    {
        resourceManager.getInstance().loadMenuResources();
        mMenuScene = new menuScene();
        pOnCreateSceneCallback.onCreateSceneFinished(mMenuScene);
    }

    /**
     * Reuses the menu built by createMenuScene; before that call mMenuScene is still null.
     */
    public void loadMenuScene()
    {
        nameScene = "Menu";
        currentScene = mMenuScene;
        resourceManager.getInstance().mEngine.setScene(mMenuScene);
    }

    public void loadCreateWheelScene()
    {
        nameScene = "CreateWheel";
        mCreateWheelScene = new newWheelScene();
        currentScene = mCreateWheelScene;
        resourceManager.getInstance().mEngine.setScene(mCreateWheelScene);
    }

    public void loadCreateWheelScene(int rowId)
    {
        nameScene = "CreateWheel";
        mCreateWheelScene = new newWheelScene(rowId);
        currentScene = mCreateWheelScene;
        resourceManager.getInstance().mEngine.setScene(mCreateWheelScene);
    }

    public void loadWheelScene(int code)
    {
        nameScene = "Wheel";
        mWheelScene = new wheelScene(code);
        currentScene = mWheelScene;
        resourceManager.getInstance().mEngine.setScene(mWheelScene);
    }

    public void loadWheelScene(String code)
    {
        nameScene = "Wheel";
        mWheelScene = new wheelScene(code);
        currentScene = mWheelScene;
        resourceManager.getInstance().mEngine.setScene(mWheelScene);
    }

    public void loadItemScene()
    {
        nameScene = "Item";
        mItemScene = new predefinedTopicScene();
        currentScene = mItemScene;
        resourceManager.getInstance().mEngine.setScene(mItemScene);
    }

    public void loadMyItemScene()
    {
        nameScene = "MyItem";
        mMyItemScene = new myTopicScene();
        currentScene = mMyItemScene;
        resourceManager.getInstance().mEngine.setScene(mMyItemScene);
    }

    /**
     * Building the scene here also starts its Parse query, so the games list can arrive before
     * loadMoreGamesScene shows it.
     */
    public void preloadMoreGamesScene(){
        mMoreGamesScene = new moreGamesScene(resourceManager.getInstance().activity, mWheelScene, false);
    }

    /**
     * Uses mMoreGamesScene, so preloadMoreGamesScene must have run first. setIsLeaving(false) adds
     * the X close button, and show adds the scroll view at once or leaves that to the query
     * callback.
     */
    public void loadMoreGamesScene(){
        currentScene = mMoreGamesScene;
        resourceManager.getInstance().mEngine.setScene(mMoreGamesScene);
        mMoreGamesScene.setIsLeaving(false);
        mMoreGamesScene.show();
    }

    /**
     * Resources load at once, but the scene switch waits for a one-second TimerHandler on the
     * engine; until it fires, nameScene, currentScene and mGameScene keep their previous values.
     */
    public void loadAndCreateGameScene(int level)
    {
        resourceManager.getInstance().loadGameResources();
        this.level = level;
        TimerHandler time = new TimerHandler(1, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                nameScene = "Game";
                mGameScene = new gameScene(sceneManager.this.level);
                currentScene = mGameScene;
                resourceManager.getInstance().mEngine.setScene(mGameScene);
            }
        });
        resourceManager.getInstance().mEngine.registerUpdateHandler(time);
    }

    public BaseScene getCurrentScene() {
        return currentScene;
    }

    public String getNameScene() {
        return nameScene;
    }

    public void setNameScene(String name){
        nameScene = name;
    }

    public static final sceneManager getSceneInstance() {
        return sManager;
    }

}
