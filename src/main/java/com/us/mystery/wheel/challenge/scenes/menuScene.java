/*
 * Builds the main menu as an AndEngine scene: a background, a pulsing banner, buttons that create
 * a wheel or browse all wheels or the player's own, rate, no-ads and more-games buttons, and a
 * loading overlay that stays until hideLoading. Two seconds after construction it reads the
 * premium product's id and price from the billing service. getConfig pulls remote Parse settings
 * that turn on a cross-promotion banner, a splash image and question uploads. Each overlay
 * unregisters menu touch areas and adds its own, then restores them on close and often rebuilds
 * the banner. Navigation slides the menu out with moveElements, then a 0.5-second engine timer
 * asks sceneManager for the next scene.
 */
package com.us.mystery.wheel.challenge.scenes;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.parse.ConfigCallback;
import com.parse.GetCallback;
import com.parse.GetDataCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.us.mystery.wheel.challenge.BaseScene;
import com.us.mystery.wheel.challenge.DataBase;
import com.us.mystery.wheel.challenge.R;
import com.us.mystery.wheel.challenge.extension.myHelper;
import com.us.mystery.wheel.challenge.fivestars.FiveStarsDialog;
import com.us.mystery.wheel.challenge.gameConstants;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;
import com.us.mystery.wheel.challenge.network.AdNetwork;

import java.util.ArrayList;
import java.util.Locale;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.BitmapTextureSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many fields are built by the method that shows their overlay, so fullrct, rct, yes, ok, close
 * and rct_houseAds stay null until that overlay has been opened once. The matching remove methods
 * use them directly, so each remove call must follow its show call.
 */
public class menuScene extends BaseScene {

    private static final int REQUEST_CODE_EMAIL = 1;

    /**
     * Positions below are sprite centres in camera units taken from w and h. Larger y is higher on
     * screen, so the logo at h - 55 sits near the top and the banner at y = 55 near the bottom.
     */
    resourceManager res = resourceManager.getInstance();
    sceneManager scene = sceneManager.getSceneInstance();
    private int w = gameConstants.cameraWidth, h = gameConstants.cameraHeight;

    /**
     * Copied once, when the scene is built. Later changes to res.activity.houseAds do not change
     * this field. createStaticCross therefore checks both this copy and the live activity flag.
     */
    boolean showHouseAds = res.activity.houseAds;
    AdNetwork houseAds = res.activity.gethouseAdsNetwork();
    /**
     * Set to true while the question form from doSuggest is on screen, and back to false in
     * removeSuggest.
     */
    private boolean UserSendQuestion = false;
    private boolean priorityIsApproved = false;
    /**
     * Written to the "priority" column of an uploaded question. A value of 1 also stores approved
     * = 1. The no-priority choice sets it back to 0 before uploading.
     */
    private int isPriority = 0;

    public boolean isFromGame = false;
    private boolean inAppPurchaseEnabled = true;

    private boolean showRateUs = true;
    boolean rotationPositive = true;

    private int videoLeft = 3;
    private int initialVideoLeft = 3;

    private Sprite play, sMediumPlay, sHardPlay, loading, would18, myWheels, lockMyWheels, lockAllWheels, noSound, noAds, rateUs, yes, ok, firstQ, secondQ, allWheels, tycoon, translateQuestions;
    private Text selectLan, currentText, infoPriority, yesTxt, noTxt, yesPriority, noPriority, wouldText, loadingTxt, firstQ_txt, secondQ_txt, spanishTxt, germanTxt, englishTxt, frenchTxt, italianTxt, portugueseTxt;
    private Rectangle rctEnglish, rctSpanish, rctGerman, rctFrench, rctItalian, rctPortugese, rctStaticCross, rctLoading, later, rPlay, rPlayInEnglish, rMore, rctwould18, rct_houseAds, close, rct, fullrct, borderInApp, no, rRemove, rSuggest, rOverview, send;
    private Text rSuggestText, rOverviewText;
    /**
     * Read again inside the save callback to get the object id, so it must not be reassigned
     * before that callback runs.
     */
    private ParseObject Message; // Aqui se guarda el objeto
    /**
     * Reset to 0 before each upload, then set to the table's highest idQ plus one once the query
     * returns.
     */
    private int maxIdQ;

    private boolean isLoading = true;

    /**
     * link and crossSplashLink are both read from the config key "crossPromotionSplashScreenLink".
     * link is opened by the OK button of the house-ads overlay. crossLink is opened by the banner.
     */
    private String link, crossText;
    /**
     * premiumId and premiumPrice stay null until getInApp gets a successful response. showInApp
     * reads them through res.getMenuScene().
     */
    public String crossLink, premiumId, premiumPrice;
    private String adverstisingId;
    private Sprite crossBannerSprite, crossPromoSprite, gameTitlePart1, gameTitlePart2, ready;
    private BitmapTextureAtlas crossBannerTexture;
    /**
     * Decoded from the downloaded banner image. createStaticCross builds nothing while it is null.
     */
    public Bitmap crossIcon;
    private Bitmap crossSplashBitmap;
    private String crossSplashLink;
    /**
     * crossEnabled and showCrossPromoImage keep their false defaults until getConfig succeeds, so
     * the banner and splash paths do nothing before then.
     */
    private boolean crossEnabled, showCrossPromoImage;
    /**
     * splashScreenTextOn is true while the house-ads overlay is up, and splashScreenOn while the
     * promotional splash is up. The config download callbacks check these flags so they do not
     * build a second layer over an open overlay.
     */
    public boolean splashScreenTextOn = false, splashScreenOn = false;
    /**
     * State for the ready sprite's alpha pulse. readyFactor is the current alpha, and toAlpha is
     * true while it is falling.
     */
    private float readyFactor = 0;
    private boolean toAlpha = false;
    /**
     * Counts down once for each form accepted in doSuggest. It starts at 3 for each new menuScene
     * instance.
     */
    private int availableQuestionToSend = 3;
    /**
     * Stays false until the remote config says otherwise. While false, an accepted form is counted
     * and acknowledged but getLastIdQAndInsert is not called.
     */
    private boolean allowSendingQuestion = false;
    private boolean moreGamesEnabled = false;
    private float scaleLoading;
    private myHelper mH = new myHelper(res.activity, this);
    private Sprite logo = new Sprite(w / 2, h - 55, res.logoTxte, res.vbo);
    /**
     * Local store that is opened, written with setRanking and closed inside the upload save
     * callback.
     */
    private DataBase db = new DataBase(res.activity);
    private FirebaseAnalytics mFirebaseAnalytics;
    private AdColonyV4VCAd ad;
    private TimerHandler playTimer;

    /**
     * Shared by the startup timer and the navigation timers. Each callback unregisters whatever
     * handler this field holds, so each timer fires once. The startup timer is registered on the
     * scene; the navigation timers are registered on the engine, so they keep ticking after the
     * scene changes.
     */
    private TimerHandler countdown;
    /**
     * setIsLeaving(false) is used when the more-games button opens it. setIsLeaving(true) is used
     * when the back key opens it on exit.
     */
    private moreGamesScene moreGamesSce;

    /**
     * Removes activity animation 2, which createLoading started. It then detaches the full-screen
     * loading rectangle and the sliding title sprite. The hasParent checks make a second call a
     * no-op.
     */
    public void hideLoading(boolean WithError) {

        res.activity.removeAnimation(2);
        Log.e("NameScene", "is : " + sceneManager.getSceneInstance().getNameScene());

        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!splashScreenTextOn) {
                    if (!res.activity.onExitTriggered && sceneManager.getSceneInstance().getNameScene().contains("Menu")) {
                    }
                }
            }
        });

        if (rctLoading.hasParent()) {
            detachChild(rctLoading);
        }

        // gameTitlePart1 is attached to the scene itself, not to rctLoading, so it has to be
        // detached separately from the loading rectangle.
        if (gameTitlePart1 != null && gameTitlePart1.hasParent()) {
            detachChild(gameTitlePart1);
            detachChild(gameTitlePart2);
        }

    }


    /**
     * Order matters. res.language starts at 2. Registering with resourceManager lets
     * res.getMenuScene() return this scene, and showInApp relies on that. Buttons are attached
     * before createLoading so the loading rectangle, attached last, is drawn above them.
     */
    public menuScene() {

        res.language = 2; // english

        res.registerMenuScene(this);

        defineBackground();
        defineButtons();

        createLoading();

        // The two-second delay gives the billing service time to bind before getInApp checks
        // res.activity.mService. If the service is still null at that moment, nothing is fetched
        // and the price stays null.
        countdown = new TimerHandler(2.0f, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                unregisterUpdateHandler(countdown);
                getInApp();
            }
        });
        registerUpdateHandler(countdown);

        // Creating moreGames
        moreGamesSce = new moreGamesScene(resourceManager.getInstance().activity, this, false);


    }

    /**
     * Builds the orange full-screen "PLEASE WAIT" cover and starts activity animation 2 on the UI
     * thread. hideLoading later removes both.
     */
    private void createLoading() {

        rctLoading = new Rectangle(w / 2, h / 2, w, h, res.vbo);
        rctLoading.setColor(Color.rgb(255, 157, 81));

        Sprite logo = new Sprite(w / 2 - 10, h / 2 + 100, res.logoTxte, res.vbo);
        logo.setScale(1.5f);

        loading = new Sprite(w / 2, h / 2 - 50, res.loadingTxte, res.vbo);

        loadingTxt = new Text(w / 2 + 5, h / 2 - 150, res.menuFont, "PLEASE WAIT", res.vbo);
        loadingTxt.setScale(1.2f);
        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                res.activity.setAnimation(2);
            }
        });
        rctLoading.attachChild(loadingTxt);
        attachChild(rctLoading);

        // The title slides from x = -100 to the horizontal centre over 1.5 seconds.
        gameTitlePart1 = new Sprite(w / 2, h - 200, res.logoTxte, res.vbo);
        attachChild(gameTitlePart1);

        MoveXModifier xMov = new MoveXModifier(1.5f, -100, w / 2);
        gameTitlePart1.registerEntityModifier(xMov);

    }

    /**
     * The background sprite is centred at the fixed point (240, 400), not at (w / 2, h / 2).
     */
    public void defineBackground() {

        setBackground(new SpriteBackground(new Sprite(240, 400, res.backgroundTxte, res.vbo)));

    }

    /**
     * Maps the device locale's language code to res.language: es 1, pt 3, de 4, fr 5, it 6,
     * anything else 2. For example, a pt_BR device reports "pt", so res.language becomes 3 and
     * getLastIdQAndInsert later picks table preguntasPT.
     */
    private void getLanguage() {

        if (Locale.getDefault().getLanguage().contentEquals("es")) // Espanol
        {
            res.language = 1;
        } else if (Locale.getDefault().getLanguage().contentEquals("pt")) // Portugeuse
        {
            res.language = 3;
        } else if (Locale.getDefault().getLanguage().contentEquals("de")) // German
        {
            res.language = 4;
        } else if (Locale.getDefault().getLanguage().contentEquals("fr")) // French
        {
            res.language = 5;
        } else if (Locale.getDefault().getLanguage().contentEquals("it")) // Italian
        {
            res.language = 6;
        } else // Default es english
        {
            res.language = 2;
        }

    }

    /**
     * Uses the same mapping as getLanguage but only returns the number, leaving res.language
     * unchanged.
     */
    private int identifyLanguage() {

        if (Locale.getDefault().getLanguage().contentEquals("es")) // Espanol
        {
            return 1;

        } else if (Locale.getDefault().getLanguage().contentEquals("pt")) // Portugeuse
        {
            return 3;

        } else if (Locale.getDefault().getLanguage().contentEquals("de")) // German
        {
            return 4;

        } else if (Locale.getDefault().getLanguage().contentEquals("fr")) // French
        {
            return 5;

        } else if (Locale.getDefault().getLanguage().contentEquals("it")) // Italian
        {
            return 6;

        } else // Default es english
        {
            return 2;

        }

    }

    /**
     * Loads remote settings in the background. On failure (e non-null) every field keeps its
     * default: showRateUs stays true, and crossEnabled, allowSendingQuestion, showCrossPromoImage
     * and moreGamesEnabled stay false. On success, each image is downloaded separately and turned
     * into a sprite only if no overlay flag blocks it.
     */
    public void getConfig() {
        ParseConfig.getInBackground(new ConfigCallback() {
            public void done(ParseConfig config, ParseException e) {
                if (e == null) {

                    // Cross promotion icon
                    link = config.getString("crossPromotionSplashScreenLink");
                    crossLink = config.getString("CrossPromotionIconMenuScreenLink");
                    crossText = config.getString("CrossPromotionIconMenuScreenText");
                    crossEnabled = config.getBoolean("crossPromotionEnabled");

                    showRateUs = config.getBoolean("showRateUs");
                    allowSendingQuestion = config.getBoolean("allowSendingQuestion");
                    showCrossPromoImage = config.getBoolean("showCrossPromoImage");

                    moreGamesEnabled = config.getBoolean("moreGamesEnabled");

                    // If an overlay is open when the icon arrives, the banner is not built here.
                    // The close handlers of the house-ads overlay, the splash and the question
                    // form call createStaticCross whenever crossEnabled is set.
                    if (crossEnabled) {
                        ParseFile file = (ParseFile) config.get("CrossPromotionIconMenuScreen");
                        file.getDataInBackground(new GetDataCallback() {
                            public void done(byte[] bytes, ParseException e) {
                                if (e == null) {
                                    // BitmapFactory returns null for bytes it cannot decode.
                                    // crossIcon then stays null and createStaticCross builds no
                                    // banner.
                                    crossIcon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    if (!splashScreenTextOn) {
                                        // When the splash image is enabled, the splash is shown
                                        // first. The banner waits until the splash's close button
                                        // calls createStaticCross.
                                        if (!showCrossPromoImage) {
                                            // The scene is changed on the engine's update thread.
                                            res.activity.runOnUpdateThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    createStaticCross();
                                                }
                                            });
                                            Log.e("createStaticCross", "CreateStaticCross2");
                                        }
                                    }

                                } else {
                                    Log.i("info", e.getMessage());
                                }
                            }
                        });
                    }

                    // Cross Promo Splash Screen
                    crossSplashLink = config.getString("crossPromotionSplashScreenLink");
                    if (showCrossPromoImage) {
                        ParseFile file = (ParseFile) config.get("CrossPromotionSplashScreen");

                        file.getDataInBackground(new GetDataCallback() {
                            public void done(byte[] bytes, ParseException e) {
                                if (e == null) {
                                    // The bitmap is kept even when the splash is already on.
                                    // createSplashCross reads it whenever it runs.
                                    crossSplashBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    Log.e("crossSplashBitmap", "crossSplashBitmap retrieved");
                                    if (!splashScreenOn) {
                                        res.activity.runOnUpdateThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                createSplashCross();
                                            }
                                        });
                                    }

                                } else {
                                    Log.i("info", e.getMessage());// something went wrong
                                }
                            }
                        });
                    }

                }
            }
        });


    }

    /**
     * Skips the menu and opens the game scene directly, forcing English (res.language 2) and
     * clearing the my-questions flag first.
     */
    private void temporalGotoGame() {

        res.registerMyQuestions(false);
        scene.setNameScene("Game");
        res.activity.removeAnimation(3);
        res.language = 2;
        scene.setNameScene("Game");
        scene.loadAndCreateGameScene(2);
    }

    /**
     * Creates the menu buttons. Each one grows on touch-down and acts on touch-up. The starting
     * heights here are the targets moveElementsBack restores: play 530, noAds and noSound h / 2 +
     * 20, rateUs h / 2 - 50, allWheels h / 2 - 150, myWheels h / 2 - 250.
     */
    public void defineButtons() {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(res.activity);

        play = new Sprite(w / 2, 530, res.p8Txte, res.vbo) {

            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, final float pX, final float pY) {

                if (pTouchEvent.isActionDown()) {
                    setScale(1.1f);
                } else if (pTouchEvent.isActionUp()) {
                    setScale(1.0f);

                    // The slide-out animations last 0.6 seconds and the timer below fires after
                    // 0.5, so the scene switch starts just before the slide ends.
                    moveElements();


                    countdown = new TimerHandler(0.5f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            res.activity.getEngine().unregisterUpdateHandler(countdown);

                            scene.loadCreateWheelScene();
                        }
                    });
                    res.activity.getEngine().registerUpdateHandler(countdown);


                }

                return true;
            }
        };

        // Child positions are relative to the parent sprite's lower-left corner, so half the width
        // and height is the centre. Here the label is nudged 10 units right and 5 up.
        Text playTxt = new Text(play.getWidth() / 2 + 10, play.getHeight() / 2 + 5, res.menuFont, "CREATE NEW", res.vbo);
        play.attachChild(playTxt);

        attachChild(play);
        registerTouchArea(play);

        ready = new Sprite(w / 2, 700, res.p4Txte, res.vbo);
        attachChild(ready);
        ready.setScale(0.8f);

        // Must run before the menu can slide or show overlays, because moveElements and the
        // overlay code use rateUs directly.
        showRateUs();

        // Runs once per frame and ignores pSecondsElapsed, so the pulse speed depends on frame
        // rate. Alpha rises 0.005 per frame from 0 to 0.95, which takes 190 frames (about 3.2
        // seconds at 60 fps). It then falls by the same step until it reaches 0.005 or below, when
        // the second branch turns it upward again.
        ready.registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void reset() {


            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                ready.setAlpha(readyFactor);
                if (toAlpha == true && readyFactor > 0.005f) {
                    readyFactor = readyFactor - 0.005f;
                } else if (readyFactor <= 0.1) {
                    toAlpha = false;
                    readyFactor = readyFactor + 0.005f;
                } else if (readyFactor < 0.95f) {
                    readyFactor = readyFactor + 0.005f;
                } else {
                    toAlpha = true;
                }


            }
        });
        // This later scale replaces the 0.8 set above, so the sprite shows at 1.5.
        ready.setScale(1.5f);

        Rectangle line4 = new Rectangle(w / 2, 410, w, 5, res.vbo);
        line4.setColor(Color.RED);

        Rectangle line2 = new Rectangle(w / 2, 195, w, 5, res.vbo);
        line2.setColor(Color.RED);

        Rectangle line1 = new Rectangle(w / 2, 80, w, 5, res.vbo);
        line1.setColor(Color.RED);


        // Sets rewardType to 0 before opening the rating dialog. The dialog is built inside
        // runOnUiThread because Android views may only be created on the UI thread.
        noAds = new Sprite(w / 2 - 100, h / 2 + 20, res.noAdsTxte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, final float pX, final float pY) {
                if (pTouchEvent.isActionDown()) {
                    setScale(0.35f);

                } else if (pTouchEvent.isActionUp()) {
                    res.activity.rewardType = 0;
                    setScale(0.3f);
                    res.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(res.activity, "no@no.com", false, res.activity);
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


        // Besides opening the more-games scene, each tap flips res.activity.sound, so two taps
        // restore the original setting.
        noSound = new Sprite(w / 2 + 100, h / 2 + 20, res.p3Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, final float pX, final float pY) {
                if (pTouchEvent.isActionDown()) {
                    setScale(0.35f);

                } else if (pTouchEvent.isActionUp()) {
                    setScale(0.3f);

                    // moreGames
                    res.activity.removeAnimation(3);
                    // Leaving mode is false here, which tells the more-games scene it was opened
                    // from the menu rather than by the back key.
                    moreGamesSce.setIsLeaving(false);
                    moreGamesSce.show();
                    resourceManager.getInstance().mEngine.setScene(moreGamesSce);

                    if (res.activity.sound)
                        res.activity.sound = false;
                    else
                        res.activity.sound = true;

                }
                return true;
            }
        };
        registerTouchArea(noSound);

        attachChild(noSound);
        noSound.setScale(0.3f);

        allWheels = new Sprite(w / 2, h / 2 - 150, res.playTxte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.2f);
                }

                if (pSceneTouchEvent.isActionUp()) {

                    setScale(1.0f);

                    // While the activity's forceReviews flag is set, the tap opens the
                    // forced-review dialog and the menu stays in place.
                    if (res.activity.forceReviews) {
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(res.activity, "no@no.com", false, res.activity);
                                fiveStarsDialog.showForceReviews();
                            }
                        });
                    } else {

                        moveElements();

                        countdown = new TimerHandler(0.5f, new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                res.activity.getEngine().unregisterUpdateHandler(countdown);
                                scene.loadItemScene();
                            }
                        });
                        res.activity.getEngine().registerUpdateHandler(countdown);


                    }

                }

                return true;
            }
        };
        attachChild(allWheels);

        Text predefinedTxt = new Text(allWheels.getWidth() / 2, allWheels.getHeight() / 2 + 5, res.menuFont, "ALL WHEELS", res.vbo);
        allWheels.attachChild(predefinedTxt);

        // Built here at the button's upper-right corner. It stays detached until forceReviews
        // attaches it.
        lockAllWheels = new Sprite(allWheels.getWidth() - 30, allWheels.getHeight() - 15, res.readTxte, res.vbo);

        registerTouchArea(allWheels);


        myWheels = new Sprite(w / 2, h / 2 - 250, res.playTxte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.2f);
                }

                if (pSceneTouchEvent.isActionUp()) {

                    setScale(1.0f);

                    if (res.activity.forceReviews) {
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(res.activity, "no@no.com", false, res.activity);
                                fiveStarsDialog.showForceReviews();
                            }
                        });
                    } else {

                        moveElements();

                        countdown = new TimerHandler(0.5f, new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                res.activity.getEngine().unregisterUpdateHandler(countdown);
                                scene.loadMyItemScene();
                            }
                        });
                        res.activity.getEngine().registerUpdateHandler(countdown);


                    }

                }

                return true;
            }
        };
        attachChild(myWheels);

        Text myWheelsTxt = new Text(myWheels.getWidth() / 2, myWheels.getHeight() / 2 + 5, res.menuFont, "MY WHEELS", res.vbo);
        myWheels.attachChild(myWheelsTxt);

        lockMyWheels = new Sprite(myWheels.getWidth() - 30, myWheels.getHeight() - 15, res.readTxte, res.vbo);

        registerTouchArea(myWheels);


        // Sets res.language from the device locale before asking sceneManager for the game scene
        // with argument 2.
        translateQuestions = new Sprite(w / 2, h / 2 + 300, res.playTxte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.2f);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    getLanguage();
                    scene.loadAndCreateGameScene(2);


                }

                return true;
            }
        };
        // Sized from allWheels. Both sprites use res.playTxte, so the label lands at the centre
        // of translateQuestions.
        Text translateQuestionsTxt = new Text(allWheels.getWidth() / 2, allWheels.getHeight() / 2, res.menuFont, res.activity.getResources().getString(R.string.translate), res.vbo);
        translateQuestions.attachChild(translateQuestionsTxt);
        translateQuestionsTxt.setScale(0.8f);
        if (identifyLanguage() != 2) {
        }

    }

    /**
     * Makes a blocking call to the billing service (API version 3) for the single product
     * "freetopremium" of type "inapp". It is reached from the scene timer, not from the UI thread.
     * A RESPONSE_CODE of 0 means success. Each DETAILS_LIST entry is JSON with "productId" and
     * "price", and the loop keeps the last entry.
     */
    public void getInApp() {

        if (res.activity.mService != null) {

            ArrayList<String> skuList = new ArrayList<String>();
            skuList.add("freetopremium");
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
            Bundle skuDetails = null;

            try {
                skuDetails = res.activity.mService.getSkuDetails(3, res.activity.getPackageName(), "inapp", querySkus);
                int response = skuDetails.getInt("RESPONSE_CODE");

                // On a non-zero code, or on a RemoteException or JSONException, premiumId and
                // premiumPrice keep their previous values. showInApp then omits the price label if
                // none was ever stored.
                if (response == 0) {
                    ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                    Log.e("responseList", "responseList:" + responseList.toString());


                    for (String thisResponse : responseList) {
                        JSONObject object = new JSONObject(thisResponse);
                        final String sku = object.getString("productId");

                        premiumId = sku;
                        premiumPrice = object.getString("price");

                    }

                } else {
                    Log.e("response inApp", "The response is " + String.valueOf(response));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * If the house-ads overlay is up, back closes it exactly as its X does. Otherwise only the
     * first back press acts, because onExitTriggered is set at once. That press shows the
     * more-games scene in leaving mode when enabled. If not enabled, it shows "Saving state", sets
     * onExit and asks the activity for its preferred exit ad.
     */
    @Override
    public void onBackKeyPressed() {

        if (splashScreenTextOn) {
            splashScreenTextOn = false;
            removeHouseAds();
            res.activity.houseAds = false;
            if (crossEnabled)
                createStaticCross();

        } else {
            if (res.activity.onExitTriggered == false) {
                res.activity.onExitTriggered = true;
                res.activity.removeAnimation(3);
                if (moreGamesEnabled) {
                    moreGamesSce.setIsLeaving(true);
                    moreGamesSce.show();
                    resourceManager.getInstance().mEngine.setScene(moreGamesSce);
                } else {
                    Text exitTxt = new Text(w / 2, 50, res.menuFont, "Saving state . . .", res.vbo);
                    attachChild(exitTxt);
                    exitTxt.setColor(0.2f, 0.2f, 0.2f);
                    res.activity.onExit = true;
                    res.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            res.activity.showNextAdNetwork(res.activity.preferredExitAd);
                        }
                    });
                }
            }
        }

        if (crossEnabled) {
        }

    }

    @Override
    public void disposeScene() {

    }

    /**
     * Code 101 is the one moveElements gives to myHelper for the banner. When it comes back, the
     * banner is made fully transparent. Other codes, such as the 1 used elsewhere, are ignored.
     */
    @Override
    public void myHelperCallback(int code) {

        switch (code) {
            case 101:
                crossBannerSprite.setAlpha(0);
                break;
        }

    }

    /**
     * Opens the question form: a lilac full-screen rectangle holding SEND, "Not now" and two
     * answer buttons. The banner is hidden and menu touch areas unregistered first, so
     * removeSuggest must undo both.
     */
    private void doSuggest() {

        hideStaticCross();
        UserSendQuestion = true;
        unRegisterTouchAreas();

        fullrct = new Rectangle(w / 2, h / 2, w, h, res.vbo);
        fullrct.setColor(Color.rgb(244, 206, 255));
        attachChild(fullrct);

        send = new Rectangle(w / 2, 120, 200, 80, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.2f);
                }
                if (pSceneTouchEvent.isActionUp()) {

                    // Checks run in this order and the first failure wins. First both texts are
                    // compared with the exact placeholders set below, then both lengths against
                    // 60. A 61-character first choice gives "First choice too long" even if the
                    // second is also too long.
                    if (firstQ_txt.getText().toString().contentEquals("Insert your first question")) {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "Fill the first choice", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (secondQ_txt.getText().toString().contentEquals("Insert your second question")) {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "Fill the second choice", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (firstQ_txt.getText().toString().length() > 60) {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "First choice too long", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (secondQ_txt.getText().toString().length() > 60) {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "Second choice too long", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {

                        // The form's own touch areas are detached and unregistered before
                        // removeSuggest, which only handles the menu side.
                        fullrct.detachChild(later);
                        fullrct.detachChild(send);
                        fullrct.detachChild(firstQ);
                        fullrct.detachChild(secondQ);
                        unregisterTouchArea(later);
                        unregisterTouchArea(send);
                        unregisterTouchArea(firstQ);
                        unregisterTouchArea(secondQ);

                        // With three allowed, the third accepted form leaves 0 and a fourth
                        // reaches the else branch. The success toast appears whether or not the
                        // upload below is allowed.
                        if (availableQuestionToSend > 0) {
                            availableQuestionToSend--;
                            if (allowSendingQuestion) {
                                getLastIdQAndInsert();
                            }
                            // getLastIdQAndInsert runs in the background and reads firstQ_txt and
                            // secondQ_txt only when its query returns. Those Text objects must
                            // keep their content after the form is removed here.
                            removeSuggest();
                            resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(res.activity, "CONGRATULATIONS!  Your question has been submitted. Status: Pending approval", Toast.LENGTH_LONG).show();
                                }
                            });

                        } else {
                            // Do not send the question
                            removeSuggest();
                            resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(res.activity, "You are only allowed to send three questions", Toast.LENGTH_LONG).show();
                                }
                            });

                        }

                    }

                    setScale(1.0f);

                }

                return true;
            }
        };

        // A local that shadows the field of the same name. The SEND label lives only on this
        // button.
        Text yesTxt = new Text(send.getWidth() / 2, send.getHeight() / 2, res.menuFont, "SEND", res.vbo);
        yesTxt.setScale(1.0f);
        send.attachChild(yesTxt);
        send.setColor(0.47f, 0.4f, 1f);

        fullrct.attachChild(send);
        registerTouchArea(send);

        // Cancels the form and empties both Android edit fields on the UI thread, so the next form
        // starts blank.
        later = new Rectangle(w / 2, 55, 250, 50, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.2f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    fullrct.detachChild(later);
                    fullrct.detachChild(send);
                    fullrct.detachChild(firstQ);
                    fullrct.detachChild(secondQ);
                    unregisterTouchArea(later);
                    unregisterTouchArea(send);
                    unregisterTouchArea(firstQ);
                    unregisterTouchArea(secondQ);

                    removeSuggest();

                    // restart the message
                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resourceManager.getInstance().edText.setText("");
                            resourceManager.getInstance().edText2.setText("");
                        }
                    });

                }

                return true;
            }
        };

        Text noTxt = new Text(later.getWidth() / 2, later.getHeight() / 2, res.menuFont, "Not now", res.vbo);
        noTxt.setScale(0.6f);
        noTxt.setColor(0.2f, 0.2f, 0.2f);
        later.attachChild(noTxt);
        // Alpha 0 hides the rectangle itself while its darker label and touch area stay active.
        later.setColor(0.47f, 0.4f, 1f, 0);

        fullrct.attachChild(later);
        registerTouchArea(later);


        // Makes updateText write into the first choice. On the UI thread, edText is set VISIBLE
        // and then INVISIBLE in the same run, so it ends invisible.
        firstQ = new Sprite(w / 2, 640, res.op1, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.2f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    currentText = firstQ_txt; // Triggering the current button
                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resourceManager.getInstance().edText.setVisibility(View.VISIBLE);
                            resourceManager.getInstance().edText.setVisibility(View.INVISIBLE);


                        }
                    });
                }
                return true;
            }
        };
        fullrct.attachChild(firstQ);
        registerTouchArea(firstQ);
        // AndEngine sizes a Text's character buffer from its initial string, so the long blank
        // string sets how many characters setText can hold later. The placeholder set next is what
        // the SEND checks compare against.
        firstQ_txt = new Text(firstQ.getWidth() / 2, firstQ.getHeight() / 2, res.menuFont, "                                                                                         ", res.vbo);
        firstQ_txt.setText("Insert your first question");
        firstQ_txt.setScale(0.6f);
        firstQ.attachChild(firstQ_txt);


        // Like firstQ, but targets secondQ_txt and edText2.
        secondQ = new Sprite(w / 2, 330, res.op2, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.2f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    currentText = secondQ_txt;
                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resourceManager.getInstance().edText2.setVisibility(View.VISIBLE);
                            resourceManager.getInstance().edText2.setVisibility(View.INVISIBLE);

                        }
                    });
                    setScale(1.0f);
                }
                return true;
            }
        };
        fullrct.attachChild(secondQ);
        registerTouchArea(secondQ);
        secondQ_txt = new Text(secondQ.getWidth() / 2, secondQ.getHeight() / 2, res.menuFont, "                                                                                         ", res.vbo);
        secondQ_txt.setText("Insert your second question");
        secondQ_txt.setScale(0.6f);
        secondQ.attachChild(secondQ_txt);

    }

    /**
     * Adds the priority question and yes/no texts inside fullrct, so doSuggest must have built
     * fullrct first. "Yes" only shows a toast. "No" uploads with priority 0 and closes the form,
     * and removeSuggest detaches these texts again.
     */
    private void showPriorityConfirmation() {

        infoPriority = new Text(w / 2, h / 2 + 100, res.houseAdsFont, res.activity.getResources().getString(R.string.priorityInfo), res.vbo);
        infoPriority.setScale(1.4f);
        fullrct.attachChild(infoPriority);

        // fullrct is h tall, so both choices sit at h / 6.2, near the bottom.
        yesPriority = new Text(w / 2 - 250, fullrct.getHeight() / 6.2f, res.houseAdsFont2, res.activity.getResources().getString(R.string.yesPriority), res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    setScale(2.5f);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    setScale(2.2f);

                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(res.activity, "The question will be send automatically after this offer is completed", Toast.LENGTH_LONG).show();
                        }
                    });

                }
                return true;
            }
        };

        noPriority = new Text(w / 2 + 230, fullrct.getHeight() / 6.2f, res.houseAdsFont2, res.activity.getResources().getString(R.string.noPriority), res.vbo) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(2.5f);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    setScale(2.2f);

                    // Send Question right now
                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(res.activity, "Question sent without priority! Status: Pending approval", Toast.LENGTH_LONG).show();
                        }
                    });

                    isPriority = 0;
                    getLastIdQAndInsert();
                    removeSuggest();
                }

                return true;
            }
        };

        yesPriority.setScale(2.2f);
        noPriority.setScale(2.2f);

        yesPriority.setColor(Color.YELLOW);
        noPriority.setColor(Color.YELLOW);

        fullrct.attachChild(yesPriority);
        fullrct.attachChild(noPriority);

        registerTouchArea(yesPriority);
        registerTouchArea(noPriority);

    }

    /**
     * Writes typed text into whichever answer button was tapped last. Before any tap, currentText
     * is null and the text is dropped.
     */
    public void updateText(String s) {
        if (currentText != null)
            currentText.setText(s);
    }

    /**
     * Shows the welcome overlay. Setting splashScreenTextOn first makes the back key close it and
     * stops the icon download from building a banner under it. Both OK and X clear the flags,
     * restore menu touch areas and rebuild the banner when crossEnabled.
     */
    public void showHouseAds() {

        splashScreenTextOn = true;
        unRegisterTouchAreas();

        // Centred at the fixed point (240, 400), like the background sprite.
        rct_houseAds = new Rectangle(240, 400, w, h, res.vbo);
        rct_houseAds.setColor(0.9f, 0.9f, 0.9f, 1f);

        Rectangle line = new Rectangle(w / 2, h / 2 + 320, w, 300, res.vbo);
        line.setColor(0.85f, 0.85f, 0.85f);
        rct_houseAds.attachChild(line);

        Sprite logoSprite = new Sprite(w / 2, h - 165, res.logoTxte, res.vbo);
        rct_houseAds.attachChild(logoSprite);
        logoSprite.setScale(0.7f);
        // The logo slides in from x = 500 to the centre in 0.4 seconds.
        MoveXModifier xMov = new MoveXModifier(0.4f, 500, w / 2);
        logoSprite.registerEntityModifier(xMov);

        Text welcome = new Text(w / 2, h / 2 + 120, res.menuFont, res.activity.getResources().getString(R.string.welcome) + "\n" + res.activity.getResources().getString(R.string.app_name), res.vbo);

        Text appName = new Text(w / 2, h - 70, res.menuFont, res.activity.getResources().getString(R.string.app_name).toUpperCase(), res.vbo);
        appName.setScale(0.8f);
        Rectangle rctAppName = new Rectangle(w / 2, h - 50, w, appName.getHeight() + 70, res.vbo);

        rctAppName.setColor(Color.rgb(0, 84, 165));

        welcome.setColor(0.2f, 0.2f, 0.2f);
        welcome.setScale(0.9f);
        Text info = new Text(w / 2 - 10, h / 2 - 80, res.questionsFont, res.activity.getResources().getString(R.string.houseAds), res.vbo);
        info.setColor(0.3f, 0.3f, 0.3f);
        info.setScale(0.8f);

        Rectangle rctLine = new Rectangle(w / 2, h / 2 - 110, w - 50, 1, res.vbo);
        rctLine.setColor(0.2f, 0.2f, 0.2f);
        rct_houseAds.attachChild(rctLine);

        rct_houseAds.attachChild(welcome);
        rct_houseAds.attachChild(rctAppName);
        rct_houseAds.attachChild(appName);
        rct_houseAds.attachChild(info);

        ok = new Sprite(w / 2, h / 2 - 300, res.p9Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    ok.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    ok.setScale(1.0f);
                    res.activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // link is null until the config arrives, and a link of five
                                // characters or fewer is skipped. In both cases the overlay still
                                // closes.
                                if (link != null) {
                                    if (link.length() > 5)
                                        res.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                }
                            } catch (ActivityNotFoundException anfe) {
                                // Shown when no activity can handle the VIEW intent for the link.
                                Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    splashScreenTextOn = false;
                    removeHouseAds();
                    res.activity.houseAds = false;
                    if (crossEnabled) {
                        createStaticCross();
                    }
                    if (showRateUs) {
                    }
                }
                return true;
            }
        };

        Text yesTxt = new Text(ok.getWidth() / 2, ok.getHeight() / 2, res.menuFont, "OK", res.vbo);
        yesTxt.setScale(0.6f);
        ok.attachChild(yesTxt);
        ok.setScale(1f);

        // A transparent square in the top-right corner. Only its grey X label is visible.
        close = new Rectangle(w - 30, h - 20, 50, 50, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    splashScreenTextOn = false;
                    removeHouseAds();
                    res.activity.houseAds = false;
                    if (crossEnabled) {
                        createStaticCross();
                    }

                    if (showRateUs) {
                    }
                }
                return true;
            }
        };

        Text noTxt = new Text(close.getWidth() / 2, close.getHeight() / 2, res.menuFont, "X", res.vbo);
        noTxt.setScale(0.6f);
        noTxt.setColor(0.7f, 0.7f, 0.7f);
        close.attachChild(noTxt);
        close.setColor(0f, 0f, 0f, 0);

        // ok and close are attached after the overlay so they draw above it.
        attachChild(rct_houseAds);
        attachChild(ok);
        attachChild(close);

        registerTouchArea(ok);
        registerTouchArea(close);


        Text adsLabel = new Text(30, h - 20, res.questionsFont, "Ads", res.vbo);
        rct_houseAds.attachChild(adsLabel);
        adsLabel.setScale(0.7f);
        adsLabel.setColor(0.6f, 0.6f, 0.6f);


    }

    /**
     * Not called in this class. It uses ok without building it, so ok must already be built by
     * showHouseAds.
     */
    public void showHouseAds_inactive() {

        splashScreenTextOn = true;
        unRegisterTouchAreas();

        // Centred at the fixed point (400, 240) with a dark, nearly opaque fill.
        rct_houseAds = new Rectangle(400, 240, w, h, res.vbo);

        rct_houseAds.setColor(0.0f, 0.0f, 0.0f, 0.91f);


        Rectangle line = new Rectangle(w / 2, h - 120, 600, 2, res.vbo);
        line.setColor(Color.WHITE);

        rct_houseAds.attachChild(line);

        // If the icon sprite cannot be built, the overlay continues without it.
        try {
            Sprite iconSprite = new Sprite(100, h / 2 + 120, res.iconTxte, res.vbo);
            rct_houseAds.attachChild(iconSprite);
        } catch (Exception e) {
        }


        Text welcome = new Text(w / 2, h - 70, res.menuFont, res.activity.getResources().getString(R.string.welcome), res.vbo);

        Text appName = new Text(w / 2, h - 100, res.menuFont, res.activity.getResources().getString(R.string.app_name), res.vbo);
        appName.setColor(1, 0.5f, 1);

        Text info = new Text(w / 2, h / 2 - 20, res.menuFont, res.activity.getResources().getString(R.string.houseAds), res.vbo);

        rct_houseAds.attachChild(welcome);
        rct_houseAds.attachChild(appName);
        rct_houseAds.attachChild(info);

        Text yesTxt = new Text(ok.getWidth() / 2, ok.getHeight() / 2, res.menuFont, "OK", res.vbo);
        ok.attachChild(yesTxt);
        ok.setScale(1f);

        close = new Rectangle(w - 50, h - 50, 30, 30, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Closes the same way as the X in showHouseAds and also registers rateUs, noSound
                // and noAds directly.
                if (pSceneTouchEvent.isActionUp()) {
                    splashScreenTextOn = false;
                    removeHouseAds();
                    res.activity.houseAds = false;
                    registerTouchArea(rateUs);
                    registerTouchArea(noSound);
                    registerTouchArea(noAds);
                    if (crossEnabled) {
                        Log.e("createStaticCross", "CreateStaticCross6");
                        createStaticCross();
                    }
                }
                return true;
            }
        };

        Text noTxt = new Text(close.getWidth() / 2, close.getHeight() / 2, res.menuFont, "X", res.vbo);
        noTxt.setScale(0.6f);
        close.attachChild(noTxt);
        close.setColor(1f, 0.5f, 0f, 0);

        attachChild(rct_houseAds);
        attachChild(ok);
        attachChild(close);

        registerTouchArea(ok);
        registerTouchArea(close);

    }

    /**
     * Removes menu touch areas before an overlay takes the screen. translateQuestions is removed
     * only when attached, and showHouseAds chooses between tycoon and rMore/rRemove. play,
     * allWheels and myWheels are not in this list and stay registered.
     */
    private void unRegisterTouchAreas() {
        unregisterTouchArea(noAds);
        unregisterTouchArea(rateUs);
        unregisterTouchArea(noSound);
        if (mH.doCheckHasParent(translateQuestions)) {
            unregisterTouchArea(translateQuestions);
        }

        unregisterTouchArea(rctEnglish);
        unregisterTouchArea(rctSpanish);
        unregisterTouchArea(rctGerman);
        unregisterTouchArea(rctFrench);
        unregisterTouchArea(rctItalian);
        unregisterTouchArea(rctPortugese);
        unregisterTouchArea(would18);

        unregisterTouchArea(rPlay);
        unregisterTouchArea(rPlayInEnglish);
        if (showHouseAds == false) {
            unregisterTouchArea(tycoon);
        } else {
            unregisterTouchArea(rMore);
        }

        unregisterTouchArea(rSuggest);
        unregisterTouchArea(rOverview);


        if (showHouseAds) {
            unregisterTouchArea(rRemove);
        }

    }

    /**
     * Reverses showHouseAds: menu touch areas come back, and the overlay, OK and X are detached
     * and unregistered. Callers clear splashScreenTextOn before calling. createStaticCross also
     * calls it right before showHouseAds to lift the overlay above a new banner.
     */
    private void removeHouseAds() {

        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!splashScreenTextOn)
                    if (!res.activity.onExitTriggered) {

                    }
            }
        });

        registerTouchArea(rateUs);
        registerTouchArea(noSound);
        registerTouchArea(noAds);
        if (mH.doCheckHasParent(translateQuestions)) {
            registerTouchArea(translateQuestions);
        }

        detachChild(rct_houseAds);
        detachChild(ok);
        detachChild(close);

        unregisterTouchArea(ok);
        unregisterTouchArea(close);

    }

    /**
     * Reverses doSuggest. It restores menu touch areas, rebuilds the banner that hideStaticCross
     * removed (when crossEnabled), and detaches the form. The priority texts are detached only if
     * showPriorityConfirmation built them, which the noPriority null check detects.
     */
    private void removeSuggest() {

        registerTouchArea(noAds);
        registerTouchArea(rateUs);
        registerTouchArea(noSound);
        if (mH.doCheckHasParent(translateQuestions)) {
            registerTouchArea(translateQuestions);
        }

        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!splashScreenTextOn)

                    if (!res.activity.onExitTriggered) {
                    }
            }
        });

        if (crossEnabled) {
            createStaticCross();
        }

        registerTouchArea(would18);

        UserSendQuestion = false;
        detachChild(fullrct);

        if (noPriority != null) {
            if (noPriority.hasParent()) {
                fullrct.detachChild(noPriority);
                unregisterTouchArea(noPriority);
            }
            if (yesPriority.hasParent()) {
                fullrct.detachChild(yesPriority);
                unregisterTouchArea(yesPriority);
            }
            if (infoPriority.hasParent()) {
                fullrct.detachChild(infoPriority);
            }
        }

        registerTouchArea(rctEnglish);
        registerTouchArea(rctSpanish);
        registerTouchArea(rctGerman);
        registerTouchArea(rctFrench);
        registerTouchArea(rctItalian);
        registerTouchArea(rctPortugese);

        registerTouchArea(rPlay);
        registerTouchArea(rPlayInEnglish);
        if (showHouseAds) {
            registerTouchArea(rMore);
        }


    }

    /**
     * Shows the premium offer as a 600 x 400 panel at (400, 240) with a slightly larger border
     * rectangle behind it. The purchase button launches the billing buy intent for premiumId with
     * request code 1001. The purchase result then comes back to the activity's onActivityResult.
     */
    private void showInApp() {

        unRegisterTouchAreas();


        borderInApp = new Rectangle(400, 240, 605, 405, res.vbo);
        attachChild(borderInApp);
        rct = new Rectangle(400, 240, 600, 400, res.vbo);
        rct.setColor(0.2f, 0.2f, 0.2f, 0.95f);

        Rectangle rctFeatures = new Rectangle(300, 180, 580, 200, res.vbo);
        rctFeatures.setColor(0.95f, 0.95f, 0.95f);

        rct.attachChild(rctFeatures);


        Text info = new Text(w / 2 - 50, h - 130, res.menuFont, res.activity.getResources().getString(R.string.premiumTitle), res.vbo);
        // Text positions are centres, so x = 125 + width / 2 puts the left edge at 125 in the
        // panel's space. A 200-wide text gets x = 225. The same pattern left-aligns info4, info3
        // and info5 at 75, 50 and -10.
        info.setX(125 + (info.getWidth() / 2));
        info.setColor(org.andengine.util.adt.color.Color.WHITE);
        info.setScale(1.8f);
        rct.attachChild(info);


        Text info4 = new Text(w / 2, h - 170, res.menuFont, res.activity.getResources().getString(R.string.premiumDesc), res.vbo);
        info4.setX(75 + (info4.getWidth() / 2));
        info4.setColor(org.andengine.util.adt.color.Color.WHITE);
        info4.setScale(1.2f);
        rct.attachChild(info4);

        Text info3 = new Text(w / 2, h - 260, res.menuFont, res.activity.getResources().getString(R.string.premiumDescItems), res.vbo);
        info3.setX(50 + (info3.getWidth() / 2));
        info3.setColor(0.2f, 0.2f, 0.2f);
        rct.attachChild(info3);

        Text info5 = new Text(w / 2, h - 330, res.menuFont, res.activity.getResources().getString(R.string.premiumPriority), res.vbo);
        info5.setX(-10 + (info5.getWidth() / 2));
        info5.setColor(0.5568628f, 0.5568628f, 0.5568628f);
        info5.setScale(0.8f);
        rct.attachChild(info5);


        yes = new Sprite(w / 2, 80, res.noAdsTxte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.2f);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);

                    // The panel closes before the purchase flow starts, so it is gone whatever the
                    // purchase outcome.
                    removeInApp();
                    res.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bundle buyIntentBundle = res.activity.mService.getBuyIntent(3, res.activity.getPackageName(), res.getMenuScene().premiumId, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
                                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                                res.activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                                        1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                                        Integer.valueOf(0));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                return true;
            }
        };

        yes.setScale(0.8f);
        // The price label is added only if getInApp stored a price. Otherwise the button shows no
        // text.
        if (res.getMenuScene().premiumPrice != null) {
            Text yesTxt = new Text(yes.getWidth() / 2, yes.getHeight() / 2, res.menuFont, res.getMenuScene().premiumPrice, res.vbo);
            yes.attachChild(yesTxt);
        }

        no = new Rectangle(w - 140, rct.getHeight() - 10, 30, 30, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    removeInApp();
                }
                return true;
            }
        };

        Text noTxt = new Text(no.getWidth() / 2, no.getHeight() / 2, res.menuFont, "X", res.vbo);
        no.attachChild(noTxt);
        no.setColor(0.9f, 0.9f, 0.9f);


        attachChild(rct);
        attachChild(yes);
        attachChild(no);

        registerTouchArea(yes);
        registerTouchArea(no);

    }

    /**
     * Removes the panel, border and X. The purchase button yes stays attached and registered,
     * moved to (10, 636) and dimmed to 0.6 alpha, so it remains a tappable purchase shortcut.
     */
    private void removeInApp() {

        detachChild(rct);
        if (borderInApp != null)
            detachChild(borderInApp);

        yes.setPosition(10, 636);
        yes.setAlpha(0.6f);
        detachChild(no);

        unregisterTouchArea(no);

        registerTouchArea(rctEnglish);
        registerTouchArea(rctSpanish);
        registerTouchArea(rctGerman);
        registerTouchArea(rctFrench);
        registerTouchArea(rctItalian);
        registerTouchArea(rctPortugese);


        if (showHouseAds) {
            registerTouchArea(rMore);
        }
        if (showHouseAds) {
            registerTouchArea(rRemove);
        }

    }

    /**
     * Registers rPlay plus either tycoon or rMore, matching the choice unRegisterTouchAreas makes
     * on showHouseAds.
     */
    private void registerTouchAreas() {

        registerTouchArea(rPlay);
        if (showHouseAds == false) {
            registerTouchArea(tycoon);
        } else {
            registerTouchArea(rMore);
        }
    }

    /**
     * Picks the question table from res.language (1 preguntas, 3 PT, 4 DE, 5 FR, 6 IT, otherwise
     * EN), finds its highest idQ, and saves the new question with the next number. If the highest
     * idQ is 417, the new row gets 418. If the query returns no row, nothing is saved and only a
     * log line is written.
     */
    private void getLastIdQAndInsert() {

        maxIdQ = 0;
        // Antes de guardar obtener el mayor y sumarle 1

        ParseQuery<ParseObject> query;
        switch (res.language) {
            case 1:
                query = ParseQuery.getQuery("preguntas");
                break;
            case 2:
                query = ParseQuery.getQuery("preguntasEN");
                break;
            case 3:
                query = ParseQuery.getQuery("preguntasPT");
                break;
            case 4:
                query = ParseQuery.getQuery("preguntasDE");
                break;
            case 5:
                query = ParseQuery.getQuery("preguntasFR");
                break;
            case 6:
                query = ParseQuery.getQuery("preguntasIT");
                break;
            default:
                query = ParseQuery.getQuery("preguntasEN");
                break;
        }
        // Sorting by idQ descending makes getFirst return the row with the highest idQ.
        query.orderByDescending("idQ");

        query.getFirstInBackground(new GetCallback<ParseObject>() {

            @Override
            public void done(ParseObject lastQuestion, ParseException e) {
                if (lastQuestion == null) {
                    Log.d("score", "The getFirst request failed.");
                } else {
                    // Takes the highest existing idQ and adds one to form the new row's idQ.
                    maxIdQ = lastQuestion.getInt("idQ");
                    maxIdQ++;
                    // Uses the same language-to-table mapping as the query above, so the row lands
                    // in the table it was numbered from.
                    switch (res.language) {
                        case 1:
                            Message = new ParseObject("preguntas"); // ESPANOL
                            break;
                        case 2:
                            Message = new ParseObject("preguntasEN"); // INGLES
                            break;
                        case 3:
                            Message = new ParseObject("preguntasPT"); // PORTUGUES
                            break;
                        case 4:
                            Message = new ParseObject("preguntasDE"); // GERMAN
                            break;
                        case 5:
                            Message = new ParseObject("preguntasFR"); // FRENCH
                            break;
                        case 6:
                            Message = new ParseObject("preguntasIT"); // ITALIAN
                            break;
                        default:
                            Message = new ParseObject("preguntasEN");
                            break;
                    }

                    // Reads the answer texts now, when the query has returned, not when SEND was
                    // tapped.
                    Message.put("first", firstQ_txt.getText().toString());
                    Message.put("second", secondQ_txt.getText().toString());

                    Message.put("priority", isPriority);

                    // "approved" is written only for priority questions. Other rows are saved
                    // without that column.
                    if (isPriority == 1)
                        Message.put("approved", 1);

                    Message.put("idQ", maxIdQ);

                    Message.saveInBackground(new SaveCallback() {

                        public void done(ParseException e) {

                            // After a successful save, both edit fields are cleared. The new
                            // object id is stored in the local database with 1. A database
                            // exception is swallowed, and close still runs after the catch.
                            if (e == null) {
                                resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        resourceManager.getInstance().edText.setText("");
                                        resourceManager.getInstance().edText2.setText("");
                                    }
                                });

                                db.open();
                                try {
                                    db.setRanking(Message.getObjectId(), 1);
                                } catch (Exception exc) {

                                }
                                db.close();
                            }
                        }
                    });
                }
            }
        });


    }

    /**
     * Stores whether the menu was reached from the game.
     */
    public void setIsFromGame(boolean value) {
        isFromGame = value;
    }


    /**
     * Detaches any earlier banner first, so repeated calls leave exactly one banner and one touch
     * area. Each call builds and loads a new texture atlas and unloads the earlier one.
     */
    public void createStaticCross() {

        Log.e("createStaticCross", "CreateStaticCross");

        if (crossBannerSprite != null) {
            if (crossBannerSprite.hasParent()) {
                detachChild(crossBannerSprite);
                unregisterTouchArea(crossBannerSprite);
            }
        }

        BitmapTextureAtlas crosssIconTexture = null;
        TextureRegion textureRegion = null;
        // With no decoded icon, nothing is built and any earlier banner stays detached.
        if (crossIcon != null) {

            BitmapTextureSource source = new BitmapTextureSource(crossIcon);
            try {
                if (res.activity.getTextureManager() != null) {
                    // The atlas is fixed at 805 x 512. The region is created from the source at
                    // (0, 0) and takes the source's size.
                    crosssIconTexture = new BitmapTextureAtlas(res.activity.getTextureManager(), 805, 512);
                    crosssIconTexture.addTextureAtlasSource(source, 0, 0);
                    crosssIconTexture.load();
                    textureRegion = TextureRegionFactory.createFromSource(crosssIconTexture, source, 0, 0);
                    // The earlier banner, detached above, no longer needs its atlas.
                    if (crossBannerTexture != null) {
                        crossBannerTexture.unload();
                    }
                    crossBannerTexture = crosssIconTexture;
                }
            } catch (Exception e) {
            }

            if (textureRegion != null) {

                crossBannerSprite = new Sprite(w / 2, 55, textureRegion, res.vbo) {

                    @Override
                    public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                        if (pTouchEvent.isActionDown()) {
                            // Unlike the other buttons, the banner rests at 0.9 and grows to 1 on
                            // touch-down. It logs a custom analytics event and opens crossLink on
                            // touch-up.
                            setScale(1f);
                        } else if (pTouchEvent.isActionUp()) {
                            setScale(0.9f);
                            Answers.getInstance().logCustom(new CustomEvent("Cross MenuScene Clicked"));
                            res.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        res.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(crossLink)));
                                    } catch (ActivityNotFoundException anfe) {
                                        Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                            setScale(1f);
                        }
                        return true;
                    }
                };

                attachChild(crossBannerSprite);
                crossBannerSprite.setScale(0.9f);
                registerTouchArea(crossBannerSprite);
                // Slides in from x = 1000 to the centre over 0.5 seconds.
                MoveXModifier xmov = new MoveXModifier(0.5f, 1000, w / 2);
                crossBannerSprite.registerEntityModifier(xmov);

                // showHouseAds was read when the scene was built. While it is true and the overlay
                // has not been closed (which clears res.activity.houseAds), every banner rebuild
                // also rebuilds the house-ads overlay on top of the banner.
                if (showHouseAds && res.activity.houseAds) {
                    removeHouseAds();
                    showHouseAds();
                }


            }

        }
    }

    /**
     * Builds the rate button and attaches it once. It rests at 0.3 scale and grows to 0.35 on
     * touch-down, the same sizes noAds and noSound use.
     */
    private void showRateUs() {

        rateUs = new Sprite(w / 2, h / 2 - 50, res.rateUsTxte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                if (pTouchEvent.isActionDown()) {
                    setScale(0.35f);
                } else if (pTouchEvent.isActionUp()) {
                    setScale(0.3f);

                    res.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(res.activity, "no@no.com", false, res.activity);
                            fiveStarsDialog.showByClick();
                        }
                    });
                }
                return true;
            }
        };

        if (rateUs != null) {
            if (!rateUs.hasParent()) {
                attachChild(rateUs);
                registerTouchArea(rateUs);
            }

        }
        rateUs.setScale(0.3f);

    }

    /**
     * Sets splashScreenOn before building, so later splash downloads do not start a second copy
     * even if the texture fails. The splash uses its own 805 x 512 atlas and opens crossSplashLink
     * on tap.
     */
    public void createSplashCross() {
        splashScreenOn = true;

        BitmapTextureAtlas crossPromoTexture = null;
        TextureRegion textureRegion = null;
        if (crossSplashBitmap != null) {
            try {
                if (res.activity.getTextureManager() != null) {
                    BitmapTextureSource source = new BitmapTextureSource(crossSplashBitmap);
                    crossPromoTexture = new BitmapTextureAtlas(res.activity.getTextureManager(), 805, 512);
                    crossPromoTexture.addTextureAtlasSource(source, 0, 0);
                    crossPromoTexture.load();
                    textureRegion = TextureRegionFactory.createFromSource(crossPromoTexture, source, 0, 0);
                }
            } catch (Exception e) {
            }
        }


        if (textureRegion != null) {

            crossPromoSprite = new Sprite(w / 2, h / 2, textureRegion, res.vbo) {
                @Override
                public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {

                    if (pTouchEvent.isActionDown()) {
                        setScale(1.1f);
                    } else if (pTouchEvent.isActionUp()) {
                        setScale(1f);
                        Answers.getInstance().logCustom(new CustomEvent("Cross SplashScreen Clicked"));

                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    res.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(crossSplashLink)));
                                } catch (ActivityNotFoundException anfe) {
                                    Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        setScale(1f);
                    }
                    return true;
                }

            };

            {
                // The X is stored in the shared field no, which showInApp also uses for its close
                // button. Opening one overlay replaces the other's reference.
                no = new Rectangle(w - 30, h - 30, 30, 30, res.vbo) {
                    @Override
                    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        if (pSceneTouchEvent.isActionUp()) {
                            // Closing clears splashScreenOn and the activity's house-ads flag,
                            // then shows the banner if crossEnabled, so the promotion moves from
                            // splash to banner.
                            splashScreenOn = false;
                            removeSplashCross();
                            res.activity.houseAds = false;
                            if (crossEnabled) {
                                createStaticCross();
                                Log.e("createStaticCross", "CreateStaticCross1");
                            }
                        }
                        return true;
                    }
                };

                Text noTxt = new Text(no.getWidth() / 2, no.getHeight() / 2, res.menuFont, "X", res.vbo);
                noTxt.setScale(.8f);
                no.attachChild(noTxt);
                no.setColor(0.9f, 0.9f, 0.9f, 0);

            }

            if (!no.hasParent()) {
                // The X is a child of the splash sprite, so detaching the splash also hides it.
                // Its touch area is still unregistered separately in removeSplashCross.
                crossPromoSprite.attachChild(no);
                registerTouchArea(no);
            }
            if (!crossPromoSprite.hasParent()) {
                attachChild(crossPromoSprite);
                registerTouchArea(crossPromoSprite);
            }
        }

    }

    /**
     * Acts only while the splash is attached, so a second call does nothing.
     */
    private void removeSplashCross() {
        if (crossPromoSprite != null) {
            if (crossPromoSprite.hasParent()) {
                detachChild(crossPromoSprite);
                detachChild(no);
                unregisterTouchArea(crossPromoSprite);
                unregisterTouchArea(no);
            }
        }
    }


    /**
     * Detaches the banner and its touch area but keeps the sprite and its atlas. The next
     * createStaticCross builds a new sprite and unloads the kept atlas.
     */
    public void hideStaticCross() {
        if (crossBannerSprite != null) {
            if (crossBannerSprite.hasParent()) {
                detachChild(crossBannerSprite);
                unregisterTouchArea(crossBannerSprite);
            }
        }
    }

    /**
     * Stays false until getConfig has loaded a config that enables the banner.
     */
    public boolean getCrossEnabled() {
        return crossEnabled;
    }

    /**
     * Fades the four small buttons through myHelper with code 1. Over 0.6 seconds it moves play to
     * y 150, noAds and noSound to 100, and rateUs to 50. allWheels and myWheels drop to -150 and
     * -250, below the screen. The banner fades with code 101, which makes myHelperCallback set its
     * alpha to 0.
     */
    private void moveElements() {

        myHelper mH = new myHelper(res.activity, this);
        mH.reverseStartTimerFromAlpha(play, noAds, 1);
        myHelper mH1 = new myHelper(res.activity, this);
        mH1.reverseStartTimerFromAlpha(noSound, rateUs, 1);

        MoveYModifier movY = new MoveYModifier(0.6f, play.getY(), 150);
        play.registerEntityModifier(movY);

        MoveYModifier movY5 = new MoveYModifier(0.6f, noAds.getY(), 100);
        noAds.registerEntityModifier(movY5);

        MoveYModifier movY52 = new MoveYModifier(0.6f, noSound.getY(), 100);
        noSound.registerEntityModifier(movY52);

        MoveYModifier movY55 = new MoveYModifier(0.6f, rateUs.getY(), 50);
        rateUs.registerEntityModifier(movY55);

        MoveYModifier movY6 = new MoveYModifier(0.6f, allWheels.getY(), -150);
        allWheels.registerEntityModifier(movY6);

        MoveYModifier movY9 = new MoveYModifier(0.6f, myWheels.getY(), -250);
        myWheels.registerEntityModifier(movY9);

        if (crossEnabled) {
            if (crossBannerSprite != null) {
                myHelper mHBanner = new myHelper(res.activity, this);
                mHBanner.reverseStartTimerFromAlpha(crossBannerSprite, 101);
            }
        }


    }

    /**
     * Reverses moveElements and restores the heights set in defineButtons. allWheels and myWheels
     * start from fixed y -150 and -250, not their current y. The banner fades back with code 1, so
     * myHelperCallback does not hide it again.
     */
    public void moveElementsBack() {

        myHelper mH = new myHelper(res.activity, this);
        mH.startTimerFromAlpha(play, noAds, 1);
        myHelper mH1 = new myHelper(res.activity, this);
        mH1.startTimerFromAlpha(noSound, rateUs, 1);

        MoveYModifier movY = new MoveYModifier(0.6f, play.getY(), 530);
        play.registerEntityModifier(movY);

        MoveYModifier movY5 = new MoveYModifier(0.6f, noAds.getY(), h / 2 + 20);
        noAds.registerEntityModifier(movY5);

        MoveYModifier movY52 = new MoveYModifier(0.6f, noSound.getY(), h / 2 + 20);
        noSound.registerEntityModifier(movY52);

        MoveYModifier movY55 = new MoveYModifier(0.6f, rateUs.getY(), h / 2 - 50);
        rateUs.registerEntityModifier(movY55);

        MoveYModifier movY6 = new MoveYModifier(0.6f, -150, h / 2 - 150);
        allWheels.registerEntityModifier(movY6);


        MoveYModifier movY9 = new MoveYModifier(0.6f, -250, h / 2 - 250);
        myWheels.registerEntityModifier(movY9);


        if (crossEnabled) {
            if (crossBannerSprite != null) {
                myHelper mHBanner = new myHelper(res.activity, this);
                mHBanner.startTimerFromAlpha(crossBannerSprite, 1);
            }
        }
    }

    /**
     * lockAllWheels and lockMyWheels are built in defineButtons but attached only here. While
     * res.activity.forceReviews is set, both buttons open the review dialog instead of navigating.
     */
    public void forceReviews() {
        // Alpha 0.6 marks both buttons as locked. removeForcedReviews sets it back to 1.
        allWheels.setAlpha(0.6f);

        allWheels.attachChild(lockAllWheels);

        myWheels.setAlpha(0.6f);
        myWheels.attachChild(lockMyWheels);

    }

    /**
     * Clears the activity flag so the wheel buttons navigate again. The hasParent checks let it
     * run even when forceReviews was never called.
     */
    public void removeForcedReviews() {
        res.activity.forceReviews = false;
        allWheels.setAlpha(1f);
        myWheels.setAlpha(1f);

        if (lockAllWheels.hasParent()) {
            allWheels.detachChild(lockAllWheels);
        }
        if (lockMyWheels.hasParent()) {
            myWheels.detachChild(lockMyWheels);
        }

    }

    @Override
    public sceneManager.sceneType getSceneType() {
        return null;
    }

}
