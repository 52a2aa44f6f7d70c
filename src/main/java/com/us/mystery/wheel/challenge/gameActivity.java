/*
 * Runs the game on an AndEngine BaseGameActivity and looks after everything around the engine.
 * onCreate opens the DataBase, reads the no-ads preference, loads the house-ads settings from
 * assets and binds the Play billing service. The base class then calls the engine steps in order:
 * engine options, content view, resources, scene, populate. Each step hands off to resourceManager
 * or sceneManager and reports back through its callback. The activity also drives MoPub banner,
 * interstitial and rewarded-video ads, and shows or hides ProgressBar spinners by id. Most state
 * sits in public fields, and adClosed reads onExit to decide whether to finish.
 */
package com.us.mystery.wheel.challenge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.vending.billing.IInAppBillingService;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.NativeAd;
import com.parse.Parse;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;
import com.us.mystery.wheel.challenge.network.AdNetwork;
import com.us.mystery.wheel.challenge.network.ExampleHandler;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The program's start: builds the engine, hands the resource manager its views and shows the menu.
 */
public class gameActivity extends BaseGameActivity implements MoPubInterstitial.InterstitialAdListener, MoPubRewardedVideoListener {

    /**
     * These ad unit ids are passed to MoPub as they stand. HOUSE_ADS_NETWORK is matched by exact
     * equals against each network name that readAdNetworks parses.
     */
    private static final String INTERSTITIAL_AD_UNIT = "interstitial";
    private static final String REWARDED_AD_UNIT = "rewarded";
    private static final String HOUSE_ADS_NETWORK = "houseAds";

    // Parse accepts one initialisation per process, and the activity may be created again.
    private static boolean parseInitialized = false;

    /**
     * Created in onCreate. TranslatorBackgroundTask reaches it through this field and wraps each
     * insert in its own open and close.
     */
    public DataBase db;
    public FrameLayout frameLayout;
    public RenderSurfaceView surfaceView;
    public IInAppBillingService mService;
    public NativeAd currentNativeAd, currentNativeAd2;

    /**
     * adsEnabled starts true and is overwritten in onCreate from the noAds preference. A confirmed
     * purchase in onActivityResult sets it false. houseAds stays false unless readAdNetworks finds
     * the houseAds network with its banner flag on.
     */
    public boolean houseAds, adsEnabled = true, sound = true, forceReviews, surveyReceived;
    /**
     * When onExit is true, the next adClosed finishes the activity.
     */
    public boolean onExitTriggered, onExit, preferredExitAd;
    public int rewardType;

    private MoPubView moPubView;
    private MoPubInterstitial interstitial;
    private AdNetwork houseAdsNetwork;
    /**
     * Maps an animation id to the ProgressBar that setAnimation created for it, so each id gets at
     * most one view.
     */
    private final SparseArray<View> animations = new SparseArray<View>();

    /**
     * mService is null until the bind in onCreate connects and again after a disconnect, so any
     * use of it has to allow for null.
     */
    private ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DataBase(this);
        // The preferences file is named after the package. A missing key reads as false, which
        // leaves ads on.
        adsEnabled = !getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(gameConstants.noAds, false);
        readAdNetworks();

        // The intent names the Play Store package explicitly, because Android 5 and later refuse
        // to bind implicit service intents.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // BIND_AUTO_CREATE starts the service if needed. onDestroy undoes this bind.
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        BoundCamera camera = new BoundCamera(0, 0, gameConstants.cameraWidth, gameConstants.cameraHeight);
        // The first argument true requests fullscreen. RatioResolutionPolicy keeps the camera's
        // width-to-height ratio on any screen by letterboxing rather than stretching.
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(gameConstants.cameraWidth, gameConstants.cameraHeight), camera);
    }

    @Override
    protected void onSetContentView() {
        // A layout is used instead of the base class's bare surface, so the MoPub banner and the
        // EditTexts can share the frame with the game view.
        setContentView(R.layout.activity_game);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        surfaceView = (RenderSurfaceView) findViewById(R.id.surfaceView);
        surfaceView.setRenderer(getEngine());
        // The base class pauses and resumes the GL surface through mRenderSurfaceView, so it must
        // point at the view from the layout.
        mRenderSurfaceView = surfaceView;
        moPubView = (MoPubView) findViewById(R.id.banner);
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        if (!parseInitialized) {
            Parse.initialize(new Parse.Configuration.Builder(this)
                    .applicationId(getString(R.string.parse_application_id))
                    .clientKey(getString(R.string.parse_client_key))
                    .server(getString(R.string.parse_server))
                    .build());
            parseInitialized = true;
        }
        // The resource manager receives the banner view, the three EditTexts from the layout and
        // three null arguments.
        resourceManager.prepareResourceManager(this, getEngine(), getVertexBufferObjectManager(), moPubView,
                (EditText) findViewById(R.id.edText), (EditText) findViewById(R.id.edText2), (EditText) findViewById(R.id.edText3),
                null, null, null);
        // The engine does not go on to onCreateScene until this callback is called.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        // The callback is handed on rather than called here, so createMenuScene has to finish the
        // scene step itself.
        sceneManager.getSceneInstance().createMenuScene(pOnCreateSceneCallback);
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
        // The menu is loaded before the menu scene's loading indicator is hidden and its config is
        // read. The populate step is reported finished only after all three.
        sceneManager.getSceneInstance().loadMenuScene();
        resourceManager.getInstance().getMenuScene().hideLoading(false);
        resourceManager.getInstance().getMenuScene().getConfig();
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and given to the current scene, so the activity never closes by
        // default. Only the scene's handler decides what Back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sceneManager.getSceneInstance().getCurrentScene().onBackKeyPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the store's answer to the purchase started in menuScene records the no-ads purchase.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null && data.getStringExtra("INAPP_PURCHASE_DATA") != null) {
            // apply writes the flag in the background. adsEnabled is also cleared so the running
            // session stops showing ads without a restart.
            SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putBoolean(gameConstants.noAds, true);
            editor.apply();
            adsEnabled = false;
        }
        // The base class still receives every result, including the purchase result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Balances the bindService call in onCreate.
        unbindService(mServiceConn);
        super.onDestroy();
    }

    public boolean getAds() {
        return adsEnabled;
    }

    public AdNetwork gethouseAdsNetwork() {
        return houseAdsNetwork;
    }

    /**
     * Reads the ad-network settings shipped in assets/adnetworks.xml.
     */
    private void readAdNetworks() {
        // Any failure to open or parse the asset is only logged. houseAdsNetwork then stays null
        // and houseAds stays false.
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            ExampleHandler handler = new ExampleHandler();
            InputStream in = getAssets().open("adnetworks.xml");
            factory.newSAXParser().parse(in, handler);
            in.close();
            // If more than one network is named houseAds, the last one in the file wins.
            for (AdNetwork network : handler.getAdNetwoks()) {
                if (network.getName().equals(HOUSE_ADS_NETWORK)) {
                    houseAdsNetwork = network;
                    houseAds = network.getBanner();
                }
            }
        } catch (Exception e) {
            Log.e("gameActivity", "ad networks", e);
        }
    }

    /**
     * The spinner is created lazily on the first call for an id: id 3 sits bottom-centre and every
     * other id is centred. Later calls only make it visible again. This method touches views
     * directly, so it must run on the UI thread, unlike removeAnimation.
     */
    public void setAnimation(int id) {
        View indicator = animations.get(id);
        if (indicator == null) {
            indicator = new ProgressBar(this);
            frameLayout.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, id == 3 ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER));
            animations.put(id, indicator);
        }
        indicator.setVisibility(View.VISIBLE);
    }

    /**
     * An id that setAnimation never created is ignored. The view is kept with visibility GONE, so
     * a later setAnimation reuses it.
     */
    public void removeAnimation(final int id) {
        // Called from engine code: the view change goes through the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View indicator = animations.get(id);
                if (indicator != null) {
                    indicator.setVisibility(View.GONE);
                }
            }
        });
    }

    public void loadMoPubBanner() {
        // The ad unit id is set again before every load.
        moPubView.setAdUnitId("banner");
        moPubView.loadAd();
    }

    /**
     * Each call discards the previous interstitial and starts loading a new one. Because this
     * activity is the listener, a failure or a dismissal clears the field again.
     */
    public void decideNextAdNetwork() {
        interstitial = new MoPubInterstitial(this, INTERSTITIAL_AD_UNIT);
        interstitial.setInterstitialAdListener(this);
        interstitial.load();
    }

    public void showNextAdNetwork(boolean preferred) {
        // show returns false when no ad is ready. In that case, and when no interstitial exists,
        // the code falls back to posting adClosed.
        if (interstitial == null || !interstitial.show()) {
            // As an ad network's answer would, "no ad" reaches adClosed after this call returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adClosed();
                }
            });
        }
    }

    public void showAdMobReward() {
        // The listener is registered before the load so that load callbacks reach this activity.
        MoPubRewardedVideos.setRewardedVideoListener(this);
        MoPubRewardedVideos.loadRewardedVideo(REWARDED_AD_UNIT);
    }

    /**
     * Unless onExit is set, closing an ad does nothing.
     */
    private void adClosed() {
        if (onExit) {
            finish();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial) {
        // With the field null, showNextAdNetwork goes straight to adClosed until
        // decideNextAdNetwork loads another ad.
        this.interstitial = null;
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        this.interstitial = null;
        adClosed();
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId) {
        // A missing rewarded video is only logged, and no reward is given.
        Log.i("gameActivity", "No rewarded video for " + adUnitId);
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
    }
}
