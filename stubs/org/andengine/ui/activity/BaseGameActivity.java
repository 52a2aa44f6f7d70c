// Stand-in for the AndEngine engine's BaseGameActivity: own code written from this project's calls; no GL surface.
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

import java.io.IOException;

/**
 * onCreate makes the engine and the content view. The first onResume runs onCreateResources,
 * onCreateScene (its callback sets the engine's scene) and onPopulateScene, in that order, after
 * the subclass's onCreate has finished, as the engine does once its surface exists. onResume
 * starts the engine's update loop and onPause stops it.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameCreated;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        EngineOptions options = onCreateEngineOptions();
        mEngine = onCreateEngine(options);
        if (options.isFullscreen()) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(options.getScreenOrientation() == ScreenOrientation.PORTRAIT_FIXED
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        onSetContentView();
    }

    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine);
        setContentView(mRenderSurfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mGameCreated) {
            mGameCreated = true;
            onCreateGame();
        }
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }

    private void onCreateGame() {
        try {
            onCreateResources(() -> { });
            onCreateScene(pScene -> mEngine.setScene(pScene));
            onPopulateScene(mEngine.getScene(), () -> { });
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Engine getEngine() {
        return mEngine;
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }
}
