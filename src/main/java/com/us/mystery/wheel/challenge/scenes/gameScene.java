/*
 * Runs a two-option voting screen. Questions are loaded from a Parse class picked by res.language
 * into listOfQuestions: either the unseen approved rows above the stored level, or the rows whose
 * ids sit in the local ranking table. startQuestions and then nextQuestion take the smallest key
 * as currentQuestion, record progress in the local DataBase and put both options on op1_rct and
 * op2_rct. A tap on an option raises the local count, may send the vote through saveResults,
 * animates the percentages and arms a timer that sets nextQuestion, so the next touch-up in
 * onSceneTouchEvent advances. Remote config sets ad pacing, request sampling and cross-promotion,
 * and overlays (report menu, intro, survey, premium, rating) unregister the question touch areas
 * until their close path registers them again. The timer, timerA and timerB fields are shared by
 * the intro blink, the advance delay and the percentage animations, so each new start replaces the
 * reference the older one held.
 */
package com.us.mystery.wheel.challenge.scenes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.parse.ConfigCallback;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.GetDataCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.pollfish.main.PollFish;
import com.us.mystery.wheel.challenge.BaseScene;
import com.us.mystery.wheel.challenge.DataBase;
import com.us.mystery.wheel.challenge.R;
import com.us.mystery.wheel.challenge.extension.TranslatorBackgroundTask;
import com.us.mystery.wheel.challenge.extension.myHelper;
import com.us.mystery.wheel.challenge.fivestars.FiveStarsDialog;
import com.us.mystery.wheel.challenge.gameConstants;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;
import com.us.mystery.wheel.challenge.sprites.preguntas;
import com.us.mystery.wheel.challenge.sprites.textMaker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenGrabber;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.BitmapTextureSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.color.Color;

public class gameScene extends BaseScene implements IOnSceneTouchListener {

    /**
     * Shared holder for fonts, textures, the vertex buffer, the activity and session values such
     * as res.language and the allow-percentages switch. Those resources must already be loaded
     * when this scene is built.
     */
    resourceManager res = resourceManager.getInstance();
    sceneManager sce = sceneManager.getSceneInstance();

    //Default values
    private int i = 0;
    /**
     * Camera width and height. Most positions below are given relative to these, with each entity
     * placed by its center and y growing upward, so h - 40 lies near the top edge.
     */
    private float w = gameConstants.cameraWidth;
    private float h = gameConstants.cameraHeight;
    private textMaker currentText;
    private int currentImage = 0;
    private boolean landscape = false;
    private Boolean PollFishShown = false;
    private float pointer0LastX = 0;
    private float pointer0LastY = 0;
    private float pointer1LastX = 0;
    private float pointer1LastY = 0;
    private float initialDistanceBetweenPointers = 0;
    private float lastScale = 1;
    private float lastX = 0;
    private float lastY = 0;
    private boolean multiTouch = false;
    private boolean multiTouchA = false;
    private boolean multiTouchB = false;
    private boolean moreIsExpanded = false;
    private boolean isTextSelected = false;
    Random rnd;
    private preguntas currentQuestion;
    private textMaker op1;
    private textMaker op2;
    private Rectangle rct;
    private Rectangle yes;
    private Rectangle next_rct;
    private Rectangle no;
    private Text yesTxt;
    private Text op1Percentage;
    private Text op2Percentage;
    private Text noTxt;
    private int index = 0;
    private int numberOfText = 0;
    private int indexOfText = 0;
    private int r = 0;
    private int g = 0;
    private int b = 0;
    private textMaker[] TextToShow;
    private int indexEntities = 0;
    IEntity[] entities;
    private IEntity currentEntity;
    String mCurrentPhotoPath;
    private Sprite op1_rct;
    private Sprite op2_rct;
    private Rectangle hate;
    private Text hateTxt;
    private Sprite or;
    private Rectangle rctSkip;
    private Text skip;
    /**
     * Questions waiting to be shown. Normal rows are keyed by idQ, and priority rows by a counter
     * that starts at the stored level and counts down. startQuestions and nextQuestion take the
     * smallest key through a TreeMap copy, then remove the shown entry by its getIdQ().
     */
    private HashMap<Integer, preguntas> listOfQuestions = new HashMap<>();
    /**
     * Questions advanced since the last ad. nextQuestion raises it before the first-ad check,
     * startAnimationPercentages compares it with showAdsEvery, and an ad or hideNative sets it
     * back to 1.
     */
    private int currentQuestionNo = 1;
    private boolean questionsAvailable = true;
    /**
     * Set from a vote until the next advance in onSceneTouchEvent. While it is true, a tap on an
     * option skips the vote block, so a question gets one vote per showing.
     */
    private boolean timerEnabled = false;
    private int countPriority = 1;
    private int questionsToShowNative = 8;
    private int questionsToShowNativeClose = 1;
    private int questionsToHideNative = 4;
    public boolean nativeEnabled = true;
    public boolean originalNativeEnabled = true;
    private Sprite currentPicture;
    private Sprite[] currentSprite;
    private ITextureRegion currentTexture;
    private boolean timerIsEnabled = false;
    private TimerHandler timer;
    private TimerHandler timerB;
    private TimerHandler timerA;
    /**
     * Delay in seconds before activateTimer's handler sets nextQuestion. Each option tap sets it
     * to 1 before arming the timer.
     */
    private float timerTime = 3;
    public Text premiumText;
    /**
     * Budget shared by the inappropriate and bad-grammar buttons. Each report takes one unit, and
     * at 0 a toast refuses further reports until a new scene is built.
     */
    private int reportsLeft = 20;
    private Rectangle rctReportButton;
    private Rectangle rctGrammarButton;
    private Text reportButton;
    private Text grammarButton;
    private Rectangle rctOptions;
    private Rectangle rctOk;
    private Text okButton;
    private Text okButtonDesc;
    private Rectangle rctMore;
    private Rectangle rctPhoto;
    private Rectangle closeNative;
    private Rectangle removeAds;
    private boolean showMoreOptionsEnabled = false;
    private boolean isIntroActive = false;
    private boolean inAppPurchaseEnabled = true;
    private float countPercentage1 = 0;
    private float countPercentage2 = 0;
    private float pGoal1;
    private float pGoal2;
    /**
     * Set by the advance timer or by a tap on the or sprite. The next touch-up in
     * onSceneTouchEvent reads it, clears it and calls nextQuestion().
     */
    private boolean nextQuestion;
    private int videoLeft = 3;
    private int initialVideoLeft = 3;
    private boolean bannerEnabled = true;
    public boolean offerIsActive = false;
    /**
     * In my-questions mode count tallies the lookups that have returned and maxItems holds how
     * many were started. startQuestions runs when the two are equal.
     */
    private int count;
    private int maxItems;
    /**
     * Stored level read from the local database. The load callback also uses it as the key of each
     * priority-1 row and lowers it by one after each use.
     */
    private int maxNumber;
    private DataBase db;
    /**
     * Lets the first-ad check in nextQuestion fire once per scene. firstTimeAdsNumber stays 0
     * until config arrives, and currentQuestionNo is at least 2 whenever it is compared, so the
     * default cannot trigger a first ad.
     */
    private boolean firstTimeAds = true;
    private boolean showAdMobInterstitial = true;
    /**
     * Number of advances between rating prompts. When currentQuestionNoFiveStars reaches it, the
     * end of a percentage animation shows the dialog and sets that counter back to 1.
     */
    private int numberOfQuestionsForFiveStars = 4;
    private int currentQuestionNoFiveStars = 1;
    private boolean showInterstitial = false;
    private float alphaFactor;
    private TimerHandler timerToAlpha;
    /**
     * When config turns these on, saveResults rolls per vote to decide whether the vote reaches
     * the server: one chance in two for the moderate mode and one in four for the super-moderate
     * mode.
     */
    private boolean moderateRequestMode = false;
    private boolean superModerateRequestMode = false;
    private Sprite s1, s2;
    public ScreenGrabber screenCapture;
    private boolean crossEnabled = false;
    public Bitmap crossIcon;
    private Bitmap crossIconBack;
    private Sprite crossIconSprite;
    private String realPath;
    private String crossLink;
    private String crossLinkBack;
    private String crossText;
    private boolean adsEnabled = true;
    /**
     * Ad pace from config. With 3, the counter goes from 1 after an ad to 3 after two advances,
     * and the percentage animation that finishes next calls showAds.
     */
    private int showAdsEvery = 3;
    private boolean requestDisabled;
    private int firstTimeAdsNumber;
    private ITextureRegion crossIconBackTxte;
    private AdColonyV4VCAd ad;
    private String adverstisingId;
    private boolean showRateUs = true;
    private boolean showCrossPromoImage = false;
    public boolean staticCrossEnabled = false;
    private Rectangle mid;
    private Sprite sMeme;
    private Sprite sSave;
    private Sprite sShare;
    private Sprite sWhiteText;
    private Sprite sBlackText;
    private Text report;
    private LinkedList<preguntas> preguntasCollection;
    private textMaker static_text_1;
    private textMaker name;
    private textMaker surname;
    private textMaker profession_1;
    private textMaker profession_2;
    private textMaker destined_1;
    private textMaker destined_2;
    private TimerHandler timerQuestionsOtherLang;
    private TimerHandler timerQuestionsOtherLangES;
    private TimerHandler timerQuestionsOtherLangPT;
    private TimerHandler timerQuestionsOtherLangDE;
    private TimerHandler timerQuestionsOtherLangFR;
    private TimerHandler timerQuestionsOtherLangIT;
    private myHelper myH;

    /**
     * Listeners and ad state are set up before defineButtons, which starts the question load and
     * may call startQuestions from a background callback. getConfig fetches remote settings at the
     * same time, so votes made before it returns use the field defaults.
     */
    public gameScene(int level) {
        super();
        // Animation 3 of the activity is removed while this scene is up. onBackKeyPressed sets it
        // again when leaving.
        res.activity.removeAnimation(3);
        rnd = new Random();
        myH = new myHelper(res.activity, this);
        db = new DataBase(res.activity);
        res.setGameScene(this);
        setOnSceneTouchListener(this);
        setAdInvisible();
        defineBackground();
        defineButtons();
        getConfig();

    }

    /**
     * Fetches remote config in the background and copies its keys into the ad, pacing and
     * cross-promotion fields. On an error the callback does nothing, so every field keeps its
     * default.
     */
    private void getConfig() {
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {
                if (e == null) {
                    //Cross promotion settings
                    crossLink = config.getString("CrossPromotionIconGameScreenLink");
                    crossLinkBack = config.getString("CrossPromotionLink");

                    crossEnabled = config.getBoolean("crossPromotionEnabled");
                    adsEnabled = config.getBoolean("adsEnabled");

                    firstTimeAdsNumber = config.getInt("firstTimeAdsNumber");
                    numberOfQuestionsForFiveStars = config.getInt("numberOfQuestionsForFiveStars");

                    showAdsEvery = config.getInt("showAdsEvery");

                    bannerEnabled = config.getBoolean("bannerEnabled_WYRChallenge");
                    moderateRequestMode = config.getBoolean("moderateRequestMode");
                    superModerateRequestMode = config.getBoolean("QuePrefieres_superModerateRequestMode");
                    requestDisabled = config.getBoolean("requestDisabled");
                    firstTimeAdsNumber = config.getInt("firstTimeAdsNumber");
                    showInterstitial = config.getBoolean("showInterstitial");

                    showRateUs = config.getBoolean("showRateUs");

                    showCrossPromoImage = config.getBoolean("showCrossPromoImage");

                    // With cross-promotion on, no banner is requested from here, and the cross
                    // icon from createStaticCross takes the screen's bottom edge instead.
                    if (adsEnabled) {
                        if (!crossEnabled) {
                            res.activity.loadMoPubBanner();
                        }
                    }

                    if (crossEnabled) {
                        Log.e("crossEnabled", String.valueOf(crossEnabled));
                        // Two files download in parallel. The game-screen icon is shown as soon as
                        // it decodes, through createStaticCross. The back icon becomes
                        // crossIconBackTxte and is not attached to this scene.
                        ParseFile crossIconFile = (ParseFile) config.get("CrossPromotionIconGameScreen");
                        crossIconFile.getDataInBackground(new GetDataCallback() {
                            @Override
                            public void done(byte[] bytes, ParseException e) {
                                if (e == null) {
                                    // decodeByteArray returns null for bytes it cannot decode.
                                    // createStaticCross then falls back to the menu scene's icon,
                                    // and draws nothing if that is null as well.
                                    crossIcon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    createStaticCross();
                                } else {
                                    Log.i("info", e.getMessage());
                                }
                            }
                        });

                        ParseFile crossIconBackFile = (ParseFile) config.get("CrossPromotionIcon");
                        crossIconBackFile.getDataInBackground(new GetDataCallback() {
                            @Override
                            public void done(byte[] bytes, ParseException e) {
                                if (e == null) {
                                    crossIconBack = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                                    BitmapTextureSource bitTesture = new BitmapTextureSource(crossIconBack);
                                    // The bitmap goes into the top-left corner of an 805 by 512
                                    // atlas, and the region is cut at the bitmap's own size, so
                                    // the atlas bounds limit the icon size.
                                    BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(res.activity.getTextureManager(), 805, 512);
                                    textureAtlas.addTextureAtlasSource(bitTesture, 0, 0);
                                    textureAtlas.load();
                                    crossIconBackTxte = TextureRegionFactory.createFromSource(textureAtlas, bitTesture, 0, 0);

                                } else {
                                    Log.i("info", e.getMessage());
                                }
                            }
                        });

                    }

                }
            }
        });
    }

    /**
     * Reads native-ad pacing and request settings from a second config fetch. The reads run in
     * order inside one try, so an exception partway leaves the earlier fields updated and the
     * later ones at their previous values.
     */
    private void getParseConfig() {
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {
                try {
                    questionsToShowNative = config.getInt("questionsToShowNativeV2_QuePrefieres");
                    questionsToShowNativeClose = config.getInt("questionsToShowNativeClose");
                    questionsToHideNative = config.getInt("questionsToHideNative");
                    nativeEnabled = config.getBoolean("nativeEnabled");
                    originalNativeEnabled = config.getBoolean("nativeEnabled");
                    moderateRequestMode = config.getBoolean("moderateRequestMode");
                    superModerateRequestMode = config.getBoolean("QuePrefieres_superModerateRequestMode");
                    requestDisabled = config.getBoolean("requestDisabled");
                    firstTimeAdsNumber = config.getInt("firstTimeAdsNumber");
                    showInterstitial = config.getBoolean("showInterstitial");
                } catch (Exception x) {

                }
            }
        });

        // This runs as soon as the fetch is queued, before the callback above, so it passes the
        // nativeEnabled value held at call time.
        res.setNativeEnabled(nativeEnabled);
    }

    private void defineBackground() {
        // A full-screen sprite centered on the camera, drawn behind every entity as the scene
        // background.
        setBackground(new SpriteBackground(new Sprite(w/2, h/2, res.background2Txte, res.vbo)));
    }

    /**
     * Builds the entities of the question screen, then starts loading questions. In normal mode
     * one query returns the unseen approved rows. In my-questions mode each id stored in the local
     * ranking table is fetched on its own. Both paths end in startQuestions, which puts the first
     * question on screen.
     */
    private void defineButtons() {

        // Remove-ads label. On release it opens the survey offer when a survey has arrived, and
        // the premium/video offer otherwise. Both offers block the question touch areas until they
        // are closed.
        premiumText = new Text(100, h - 40, res.houseAdsFont, "No Ads", res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                if (pTouchEvent.isActionDown()) {
                    setScale(1.7f);
                }
                if (pTouchEvent.isActionUp()) {
                    setScale(1.9f);
                    setAdInvisible();
                    if (res.activity.surveyReceived) {
                        PollFish();
                    } else {

                        videoRewarding();
                    }

                }
                return true;
            }
        };

        premiumText.setColor(Color.YELLOW);
        premiumText.setScale(1.7f);
        if(res.activity.getAds()){

        }

        // Arrays for extra text and photo entities. hideEntities, showEntities and
        // doEntitiesForPhoto walk entities up to indexEntities.
        currentText = new textMaker(w/2, h/2, this, 40, false, res.getInstance().houseAdsFont);
        TextToShow = new textMaker[10];
        entities = new IEntity[20];
        preguntasCollection = new LinkedList<preguntas>();
        Sprite gfx_background1 = new Sprite(400, 240, res.background2Txte, res.vbo);
        // Header line near the top of the screen, filled from R.string.death.
        static_text_1 = new textMaker(w/2, h - 60, this, 2, false, res.getInstance().houseAdsFont2);
        static_text_1.setText(res.activity.getResources().getString(R.string.death));
        attachChild(static_text_1);

        textMaker creditText = new textMaker(w / 2, 30, this, 1, false, res.getInstance().houseAdsFont);
        creditText.setScale(0.7f);


        op1 = new textMaker(w/2, h/2, this, 1, true, res.getInstance().houseAdsFont);
        op2 = new textMaker(w/2, h/2, this, 1, true, res.getInstance().houseAdsFont);

        // The "..." label near the top-right corner. On release it opens the report menu through
        // showMoreOptions.
        report = new Text(740, h - 40, res.menuFont, "   . . .   ", res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                if (pTouchEvent.isActionDown()) {
                    setScale(1.7f);
                }
                if (pTouchEvent.isActionUp()) {
                    setScale(1.5f);
                    showMoreOptions();
                }
                return true;
            }
        };
        report.setScale(1.5f);
        report.setColor(Color.WHITE);

        // Report button of the menu. On release it closes the menu first, then spends one unit of
        // reportsLeft and sends the report. The toast is posted with runOnUiThread because Android
        // views and toasts belong to the UI thread.
        rctReportButton = new Rectangle(650, h - 100, 200, 40, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                if (pTouchEvent.isActionDown()) {
                    setScale(1.5f);
                }
                if (pTouchEvent.isActionUp()) {
                    hideMoreOptions();
                    setScale(1.0f);
                    if (reportsLeft > 0) {
                        reportsLeft--;
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity.getApplicationContext(), "Question Reported", Toast.LENGTH_LONG).show();
                            }
                        });

                        ParseQuery<ParseObject> query;
                        // Query class by res.language: 1 preguntas, 2 preguntasEN, 3 preguntasPT,
                        // 4 preguntasDE, 5 preguntasFR and 6 preguntasIT. Any other value falls
                        // back to preguntasEN, and every query in this scene repeats the same
                        // mapping.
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
                        // If currentQuestion is still null, getKey() throws and the catch swallows
                        // it. The report budget has already dropped by one, but nothing is sent.
                        try {
                            query.getInBackground(currentQuestion.getKey(), new GetCallback<ParseObject>() {
                                @Override
                                public void done(ParseObject preguntas, ParseException e) {
                                    if (e == null) {
                                        // One is added to the server's count. Both report
                                        // buttons draw on the same reportsLeft budget of 20, which
                                        // resets only when a new scene is built.
                                        preguntas.increment("reported");
                                        preguntas.saveInBackground();
                                    }
                                }
                            });
                        } catch (Exception x) {

                        }
                    } else {
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity.getApplicationContext(), "You can't report more questions", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                }
                return true;
            }
        };
        reportButton = new Text(rctReportButton.getWidth() / 2, rctReportButton.getHeight() / 2, res.houseAdsFont, res.activity.getResources().getString(R.string.inapropiate), res.vbo);
        reportButton.setScale(1.2f);
        reportButton.setColor(Color.BLACK);

        // Same flow as the report button and the same reportsLeft budget, but the server field
        // raised is badgrammar.
        rctGrammarButton = new Rectangle(650, h - 160, 200, 40, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                if (pTouchEvent.isActionDown()) {
                    setScale(1.5f);
                }
                if (pTouchEvent.isActionUp()) {
                    hideMoreOptions();
                    setScale(1.0f);
                    if (reportsLeft > 0) {
                        reportsLeft--;
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity.getApplicationContext(), "Question Reported", Toast.LENGTH_LONG).show();

                            }
                        });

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
                        try {
                            query.getInBackground(currentQuestion.getKey(), new GetCallback<ParseObject>() {
                                @Override
                                public void done(ParseObject preguntas, ParseException e) {
                                    if (e == null) {
                                        preguntas.increment("badgrammar");
                                        preguntas.saveInBackground();
                                    }
                                }
                            });
                        } catch (Exception x) {

                        }
                    } else {
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity.getApplicationContext(), "You can't report more questions", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                }
                return true;
            }
        };

        // Child coordinates are local to the parent, so half of the rectangle's width and height
        // centers the label inside it.
        grammarButton = new Text(rctGrammarButton.getWidth() / 2, rctGrammarButton.getHeight() / 2, res.houseAdsFont, res.activity.getResources().getString(R.string.badgrammar), res.vbo);
        grammarButton.setScale(1.2f);
        grammarButton.setColor(Color.BLACK);

        // Six text makers built here and not attached in this method. resetStatus marks each of
        // them changeable again.
        name = new textMaker(210, h - 100, this, 1, true, res.getInstance().houseAdsFont);
        surname = new textMaker(400, h - 100, this, 1, true, res.getInstance().houseAdsFont2);
        profession_1 = new textMaker(600, h - 100, this, 1, true, res.getInstance().houseAdsFont2);
        profession_2 = new textMaker(400, (h/2) + 10, this, 1, true, res.getInstance().houseAdsFont2);
        destined_1 = new textMaker(400, 100, this, 1, true, res.getInstance().houseAdsFont2);
        destined_2 = new textMaker(400, 100, this, 1, true, res.getInstance().houseAdsFont2);


        // The or sprite between the two options. On release it sets nextQuestion and forwards the
        // touch-up to onSceneTouchEvent, which then advances at once, so this tap skips a question
        // without a vote.
        or = new Sprite(w/2, h/2, res.orTxte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                if (pTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }
                if (pTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    nextQuestion = true;
                    onSceneTouchEvent(gameScene.this, pTouchEvent);
                }
                return true;
            }
        };

        // A strip with alpha 0 inside or, 20 units narrower than the sprite and 50 tall, centered
        // in the sprite's local coordinates.
        rctSkip = new Rectangle(or.getWidth() / 2, or.getHeight() / 2, or.getWidth() - 20,
                50, res.vbo);
        rctSkip.setColor(41f / 255f, 41f / 255f, 41f / 255f, 0f);

        // SKIP label at the screen center. nextQuestion and myHelperCallback both pass it to
        // doCheckHasParentAndAttachOrDetach.
        skip = new Text(w/2, h/2, res.houseAdsFont2, "SKIP", res.vbo);
        registerTouchArea(or);

        // A dark band 10 units tall across the full width, just above the center, dividing the two
        // options.
        mid = new Rectangle(w/2 , h/2 + 10, w, 10, res.vbo);
        mid.setColor(31f / 255f, 31f / 255f, 31f / 255f);

        // Upper option, centered at y 550. A release while no advance is pending counts a vote.
        // timerTime becomes 1, the local count rises (a null question is swallowed), saveResults
        // may send it, showPercentages animates the split and activateTimer arms the advance.
        op1_rct = new Sprite(w/2, 550, res.op1, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                if (pTouchEvent.isActionDown()) {
                    setScale(1.01f);
                }
                if (pTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    if (!timerEnabled) {
                        timerTime = 1;
                        try {
                            currentQuestion.incrementOp1_votes();
                        } catch (Exception x) {

                        }
                        saveResults(1, currentQuestion);
                        if (currentQuestion != null) {
                            showPercentages(currentQuestion);
                        }
                        activateTimer();
                    }

                    // Forwarding lets the same tap advance once the timer has fired. A tap at 0 s
                    // votes and arms a one-second timer. A tap at 0.5 s skips the vote block and
                    // finds nextQuestion false. A tap at 1.2 s finds it true and moves on.
                    onSceneTouchEvent(gameScene.this, pTouchEvent);
                }
                return true;
            }
        };

        // Lower option, centered at y 260. It follows the same flow as op1_rct, with the second
        // option's counter and result 2 passed to saveResults.
        op2_rct = new Sprite(w/2, 260, res.op2, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                if (pTouchEvent.isActionDown()) {
                    setScale(1.01f);
                }
                if (pTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    if (!timerEnabled) {
                        timerTime = 1;
                        try {
                            currentQuestion.incrementOp2_votes();
                        } catch (Exception x) {
                        }
                        saveResults(2, currentQuestion);
                        if (currentQuestion != null) {
                            showPercentages(currentQuestion);
                        }
                        activateTimer();
                    }

                    onSceneTouchEvent(gameScene.this, pTouchEvent);
                }
                return true;
            }
        };
        // The labels are placed at half of op2_rct's width and height, which is the middle of
        // whichever option sprite they are attached to when both sprites share that size.
        op1 = new textMaker(op2_rct.getWidth() / 2, op2_rct.getHeight() / 2, this, 1, true, res.getInstance().houseAdsFont);
        op2 = new textMaker(op2_rct.getWidth() / 2, op2_rct.getHeight() / 2, this, 1, true, res.getInstance().houseAdsFont);

        // Each label is a child of its option sprite, so it moves, scales and fades with it. Scene
        // children draw in attach order, so or and the SKIP label, attached after the options,
        // draw above them.
        op1_rct.attachChild(op1);
        op2_rct.attachChild(op2);
        attachChild(op1_rct);
        attachChild(op2_rct);
        attachChild(mid);
        attachChild(or);
        or.attachChild(rctSkip);
        attachChild(skip);
        attachChild(report);

        // Chooses the source of questions: the server's unseen rows in normal mode, or the ids
        // saved in the local ranking table in my-questions mode.
        if (!res.getMyQuestions()) {

            db.open();
            maxNumber = db.getMaxLevel();
            db.close();
            Log.e("maxNumber", "maxNumber is: " + String.valueOf(maxNumber));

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
            query.whereGreaterThan("approved", 0);
            // maxNumber holds the stored max level, the last question shown. With a stored level of
            // 40, only rows with idQ of 41 or more come back, at most 500 of them.
            query.whereGreaterThan("idQ", maxNumber);
            query.orderByAscending("idQ");
            // This order replaces the idQ order above. With the limit of 500 it decides which rows
            // come back, and priority-1 rows are keyed in the order they arrive.
            query.orderByDescending("priority");
            query.setLimit(500);
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> objects, ParseException e) {
                    if (e == null) {

                        // Rows are read in the order the server returns them, and that order fixes
                        // the priority keys. With a stored level of 40, two priority rows get 40
                        // and 39, and the one keyed 39 is shown first because the smallest key
                        // wins.
                        for (ParseObject object : objects) {
                            if (object.getInt("priority") == 1) {
                                db.open();
                                // A priority-1 row is added only when db.getSound returns -1 for
                                // its idQ. The database is opened and closed around each such
                                // check.
                                if (db.getSound(object.getInt("idQ")) == -1) {
                                    // Priority-1 rows pass the map key (maxNumber) as the sixth
                                    // constructor argument and their idQ as the seventh. Other
                                    // rows pass idQ and 0, which makes getPriority() zero for them
                                    // in startQuestions. The keys count down from the stored
                                    // level, below every idQ the query returns, so priority rows
                                    // come first and take no normal row's key.
                                    preguntas p = new preguntas(object.getObjectId(), object.getString("first"), object.getString("second"), object.getNumber("first_nvotes"), object.getNumber("second_nvotes"), maxNumber, object.getInt("idQ"), object.getInt("reported"), object.getInt("badgrammar"));
                                    listOfQuestions.put(maxNumber--, p);
                                }
                                db.close();
                            } else {
                                preguntas p = new preguntas(object.getObjectId(), object.getString("first"), object.getString("second"), object.getNumber("first_nvotes"), object.getNumber("second_nvotes"), object.getInt("idQ"), 0, object.getInt("reported"), object.getInt("badgrammar"));
                                int i = object.getInt("idQ");
                                // maxNumber has been lowered once for every priority-1 row met
                                // earlier in this loop, so every row the query returned passes.
                                if (i > maxNumber) {
                                    listOfQuestions.put(i, p);
                                }
                            }

                        }
                        // The option touch areas are registered only after the map is filled, so
                        // in this mode no vote can start before a question exists. If the query
                        // fails they stay unregistered and only the error is logged.
                        registerTouchArea(op1_rct);
                        registerTouchArea(op2_rct);
                        registerTouchArea(or);
                        startQuestions();
                    } else {
                        Log.d("score", "Error: " + e.getMessage());
                    }
                }
            });

        } else {
            db.open();
            Cursor mCursor = db.getRanking();
            while (mCursor.moveToNext()) {
                // maxItems takes the full cursor count, and each fetch bumps count, failed or not.
                // startQuestions runs once every row has come back. An empty cursor starts no
                // fetch, so startQuestions is not reached from here.
                maxItems = mCursor.getCount();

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

                query.whereGreaterThan("approved", 0);
                query.orderByAscending("idQ");
                // Column 0 of the ranking cursor is the object id for the lookup. The results
                // reach listOfQuestions keyed by idQ, in whatever order the callbacks arrive.
                query.getInBackground(mCursor.getString(0), new GetCallback<ParseObject>() {
                    @Override
                    public void done(ParseObject object, ParseException e) {
                        if (e == null) {
                            count++;
                            preguntas p = new preguntas(object.getObjectId(), object.getString("first"), object.getString("second"), object.getNumber("first_nvotes"), object.getNumber("second_nvotes"), object.getInt("idQ"), 0, object.getInt("reported"), object.getInt("badgrammar"));
                            listOfQuestions.put(object.getInt("idQ"), p);

                            if (count == maxItems) {
                                startQuestions();
                            }
                        } else if (++count == maxItems) {
                            startQuestions();
                        }
                    }
                });

            }
            // The cursor and database close right after the loop has queued the lookups. The
            // callbacks use only the fetched objects, not the cursor.
            mCursor.close();
            db.close();
        }
    }

    /**
     * Dims the screen with an 80% black overlay that holds the report label, blocks the option,
     * report and or touch areas, and shows an OK button that calls hideIntro. Three one-second
     * timers hand over to each other in a loop: timerB hides the label and buttons, timerA shows
     * the label, timer shows the buttons, then timerB runs again.
     */
    private void showIntro() {
        report.setScale(0.0f);
        rctReportButton.setAlpha(0);
        rctGrammarButton.setAlpha(0);
        // Traced from the call: at 1 s everything is hidden (it already is), at 2 s the label
        // appears, at 3 s the buttons appear, and at 4 s all are hidden again. Each handler
        // unregisters itself before registering the next, so one runs at a time.
        timer = new TimerHandler(1f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                rctReportButton.setAlpha(1);
                rctGrammarButton.setAlpha(1);
                res.activity.getEngine().registerUpdateHandler(timerB);

                res.activity.getEngine().unregisterUpdateHandler(timer);
            }
        });

        timerA = new TimerHandler(1f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                report.setScale(1.5f);
                res.activity.getEngine().unregisterUpdateHandler(timerA);

                res.activity.getEngine().registerUpdateHandler(timer);
            }
        });

        timerB = new TimerHandler(1f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                report.setScale(0.0f);
                rctReportButton.setAlpha(0);
                rctGrammarButton.setAlpha(0);

                res.activity.getEngine().unregisterUpdateHandler(timerB);

                res.activity.getEngine().registerUpdateHandler(timerA);
            }
        });

        // These handlers share the timer, timerA and timerB fields with activateTimer and the
        // percentage animations, so hideIntro unregisters whatever each field holds when it runs.
        res.activity.getEngine().registerUpdateHandler(timerB);
        isIntroActive = true;
        rctOptions = new Rectangle(w/2, h/2, w, h, res.vbo);
        rctOptions.setColor(0, 0, 0, 0.8f);

        unregisterTouchArea(op1_rct);
        unregisterTouchArea(op2_rct);
        unregisterTouchArea(report);
        unregisterTouchArea(or);

        if (report.hasParent()) {
            report.detachSelf();
            rctOptions.attachChild(report);
        }

        attachChild(rctOptions);
        // The two report buttons are attached only for display. This method does not register
        // their touch areas, and rctOk is the one area it registers.
        attachChild(rctReportButton);
        attachChild(rctGrammarButton);
        rctReportButton.attachChild(reportButton);
        rctGrammarButton.attachChild(grammarButton);

        rctOk = new Rectangle(700, h - 380, 180, 80, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                if (pTouchEvent.isActionDown()) {
                    setScale(1.5f);
                }
                if (pTouchEvent.isActionUp()) {
                    hideIntro();
                }
                return true;
            }
        };

        rctOk.setColor(255f / 255f, 96f / 255f, 15f / 255f);

        okButton = new Text(rctOk.getWidth() / 2, rctOk.getHeight() / 2, res.houseAdsFont, res.activity.getResources().getString(R.string.okButton), res.vbo);
        okButton.setScale(1.2f);
        okButton.setColor(Color.WHITE);

        okButtonDesc = new Text(w/2 - 80, h/2 - 145, res.houseAdsFont, res.activity.getResources().getString(R.string.okButtonDesc), res.vbo);
        okButtonDesc.setScale(1.2f);
        okButtonDesc.setColor(Color.WHITE);

        attachChild(okButtonDesc);

        rctOk.attachChild(okButton);
        attachChild(rctOk);
        registerTouchArea(rctOk);

    }

    /**
     * Undoes showIntro. It stops the three blink timers with everything left visible, registers
     * the question and report touch areas again, and removes the overlay, both buttons with their
     * labels, the description and rctOk. The report label moves from the overlay back to the
     * scene, which puts it last in draw order.
     */
    private void hideIntro() {
        report.setScale(1.5f);
        rctReportButton.setAlpha(1);
        rctGrammarButton.setAlpha(1);
        res.activity.getEngine().unregisterUpdateHandler(timer);
        res.activity.getEngine().unregisterUpdateHandler(timerA);
        res.activity.getEngine().unregisterUpdateHandler(timerB);
        registerTouchArea(op1_rct);
        registerTouchArea(op2_rct);
        registerTouchArea(or);
        registerTouchArea(report);
        detachChild(rctOptions);
        detachChild(rctReportButton);
        detachChild(rctGrammarButton);
        detachChild(okButtonDesc);
        rctReportButton.detachChild(reportButton);
        rctGrammarButton.detachChild(grammarButton);
        rctOptions.detachChild(report);
        attachChild(report);
        detachChild(rctOk);
        unregisterTouchArea(rctOk);
    }

    /**
     * Opens the report menu. When no overlay is attached, a new 60% black one is made, the option
     * and or touch areas are unregistered, and the two report buttons are attached, labelled and
     * registered. With the overlay already up, the call only sets the flag and the color.
     */
    private void showMoreOptions() {
        showMoreOptionsEnabled = true;
        if (!rctOptions.hasParent()) {
            // This method does not register rctOptions as a touch area. A tap that hits no
            // registered area falls through to onSceneTouchEvent, which closes the menu because
            // showMoreOptionsEnabled is set.
            rctOptions = new Rectangle(w/2, h/2, w, h, res.vbo) {
                @Override
                public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                    if (pTouchEvent.isActionDown()) {
                    }
                    if (pTouchEvent.isActionUp()) {
                        hideMoreOptions();
                    }
                    return true;
                }
            };
        }
        rctOptions.setColor(0, 0, 0, 0.6f);
        if (!rctOptions.hasParent()) {
                unregisterTouchArea(op1_rct);
                unregisterTouchArea(op2_rct);
                unregisterTouchArea(or);
                attachChild(rctOptions);
            if (!rctReportButton.hasParent()) {
                attachChild(rctReportButton);
            }
            if (!rctGrammarButton.hasParent()) {
                attachChild(rctGrammarButton);
            }

            registerTouchArea(rctReportButton);
            registerTouchArea(rctGrammarButton);
            if (!reportButton.hasParent()) {
                rctReportButton.attachChild(reportButton);
            }
            if (!grammarButton.hasParent()) {
                rctGrammarButton.attachChild(grammarButton);
            }

        }
    }

    /**
     * Closes the report menu by reversing showMoreOptions: the question areas are registered
     * again, and the overlay and both buttons are detached and unregistered.
     */
    private void hideMoreOptions() {
        showMoreOptionsEnabled = false;
        // The parent check makes this a no-op when the menu is already closed.
        if (rctOptions.hasParent()) {
            registerTouchArea(op1_rct);
            registerTouchArea(op2_rct);
            registerTouchArea(or);
            detachChild(rctOptions);
            detachChild(rctReportButton);
            detachChild(rctGrammarButton);

            rctReportButton.detachChild(reportButton);
            rctGrammarButton.detachChild(grammarButton);

            unregisterTouchArea(rctReportButton);
            unregisterTouchArea(rctGrammarButton);
        }
    }

    /**
     * Shows the first question after loading. It is called once from a load path, when the query
     * returns in normal mode and when the last lookup returns in my-questions mode.
     */
    private void startQuestions() {
        // The HashMap has no order, so it is copied into a TreeMap and the lowest key becomes the
        // current question. Priority-1 rows are keyed from the stored level downward, and other
        // rows by their idQ.
        Set set = new TreeMap<>(listOfQuestions).entrySet();
        Iterator i = set.iterator();
        if (i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();

            currentQuestion = (preguntas) me.getValue();
        }
        if (currentQuestion != null) {
            // For a priority row, getPriority() holds its idQ, and insertaSound stores that value
            // in the local database.
            if (currentQuestion.getPriority() != 0) {
                db.open();
                db.insertaSound(currentQuestion.getPriority());
                db.close();
            }
        }
        // With an empty map, currentQuestion is still null, so getIdQ() throws here and the catch
        // swallows it. The null branch below then resets the level.
        try {
            listOfQuestions.remove(currentQuestion.getIdQ());
        } catch (Exception x) {

        }

        if (currentQuestion != null) {
            db.open();
            if (!res.getMyQuestions()) {
                // In normal mode only a non-priority question moves the stored level, to its idQ.
                // The next load reads that level through getMaxLevel and queries above it.
                if (currentQuestion.getPriority() == 0) {
                    db.insertLevel(currentQuestion.getIdQ());
                }
            }
            db.close();

            // Each option is wrapped by addLineBreaks so that no line goes past 30 characters
            // unless a single word is longer.
            op1.setText(addLineBreaks(currentQuestion.getOp1(), 30));
            op2.setText(addLineBreaks(currentQuestion.getOp2(), 30));

        } else {
            // With no question left, the stored level is cleared and the scene manager builds a
            // new game scene, which runs the load again from the cleared level.
            db.open();
            db.deleteLevel();
            db.close();
            sce.loadAndCreateGameScene(2);
        }
    }

    /**
     * Hides the banner. nativeEnabled goes back to true only when the config value read into
     * originalNativeEnabled allowed native ads.
     */
    public void hideBanner() {
        if (originalNativeEnabled) {
            nativeEnabled = true;
        }
        setAdInvisible();

    }

    /**
     * Marks an offer as active, removes the question sprites through hideUI and shows the native
     * ad containers on the UI thread.
     */
    public void showNative() {
        offerIsActive = true;
        hideUI();
        setNativeVisible();
    }

    /**
     * Closes a native ad. The NEXT button is removed when present, the ad counter restarts at 1,
     * and setNativeInvisible attaches the question sprites again when the native container exists.
     */
    public void hideNative() {

        offerIsActive = false;

        if (next_rct != null) {
            if (next_rct.hasParent()) {
                detachChild(next_rct);
                unregisterTouchArea(next_rct);
            }
        }

        currentQuestionNo = 1;

        setNativeInvisible();
        setSimpleNativeInvisible();
    }

    /**
     * Adds a NEXT button at the bottom center. Its release calls hideNative, which also removes
     * the button.
     */
    private void showNextTransaction() {
        next_rct = new Rectangle(w/2, 25, 200, 50, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                if (pTouchEvent.isActionDown()) {
                    setScale(1.2f);
                }
                if (pTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    hideNative();
                }
                return true;
            }
        };
        next_rct.setColor(0.9215f, 0.33725f, 0.33725f);

        attachChild(next_rct);
        registerTouchArea(next_rct);

        Text nextTxt = new Text(next_rct.getWidth() / 2, next_rct.getHeight() / 2, res.menuFontPlay, "NEXT", res.vbo);


        next_rct.attachChild(nextTxt);
        nextTxt.setScale(0.5f);
    }

    /**
     * op1_rct's parent stands for all four entities, because they are attached and detached
     * together.
     */
    private void hideUI() {
        if (op1_rct.hasParent()) {
            detachChild(op1_rct);
            detachChild(op2_rct);
            detachChild(or);
            detachChild(mid);
        }
    }

    private void showUI() {
        // The attach order is options, mid, then or, so or draws on top of the band and the
        // options.
        if (!op1_rct.hasParent()) {
            attachChild(op1_rct);
            attachChild(op2_rct);
            attachChild(mid);
            attachChild(or);
        }
    }

    /**
     * Adds a Close Ad button and a remove-ads button to the right of center. Both are registered
     * as touch areas and colored after they are attached.
     */
    private void showNativeCloseButton() {
        closeNative = new Rectangle(w/2 + 300, h/2 + 50, 100, 40, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                if (pTouchEvent.isActionDown()) {
                    setScale(1.2f);
                }
                if (pTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    hideNative();
                }
                return true;
            }
        };

        Text closeAd = new Text(closeNative.getWidth() / 2, closeNative.getHeight() / 2, res.houseAdsFont, "Close Ad", res.vbo);
        closeNative.attachChild(closeAd);
        attachChild(closeNative);

        removeAds = new Rectangle(w/2 + 300, h/2 - 20, 220, 80, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                if (pTouchEvent.isActionDown()) {
                    setScale(1.2f);
                }
                // Both buttons lose their touch areas on the first release, so a second tap on
                // either does nothing, although they stay attached.
                if (pTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    unregisterTouchArea(closeNative);
                    unregisterTouchArea(removeAds);
                    // With a survey ready, the native ad closes and the survey offer opens.
                    // Otherwise a stop-ads toast is kept on screen, and the menu scene is told the
                    // player came from a game.
                    if (res.activity.surveyReceived) {
                        hideNative();
                        PollFish();
                    } else {
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final Toast toast = Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.stopAds), Toast.LENGTH_SHORT);
                                toast.show();

                                // Keep the toast on screen for about ten seconds
                                new CountDownTimer(10000, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        toast.show();
                                    }

                                    public void onFinish() {
                                        toast.cancel();
                                    }
                                }.start();
                            }
                        });

                        res.getMenuScene().setIsFromGame(true);

                    }
                }
                return true;
            }
        };
        Text quitAds = new Text(removeAds.getWidth() / 2, removeAds.getHeight() / 2, res.houseAdsFont, res.activity.getResources().getString(R.string.removeAds), res.vbo);

        registerTouchArea(closeNative);
        registerTouchArea(removeAds);

        removeAds.attachChild(quitAds);
        attachChild(removeAds);

        closeNative.setColor(0.47f, 0.4f, 1.0f);
        removeAds.setColor(0.51f, 0.09f, 0.09f);
    }

    private void removeAds() {

    }

    /**
     * Moves to the next question. It runs from onSceneTouchEvent once nextQuestion is set, and
     * picks the smallest key left the same way startQuestions does.
     */
    private void nextQuestion() {
        op1_rct.setAlpha(0);
        op2_rct.setAlpha(0);
        op1.setText("");
        op2.setText("");
        // The option sprites start fully transparent and their texts empty. myH was built with
        // this scene, and myHelperCallback case 1 is where the option texts are set again and mid
        // and or fade back in.
        myH.startTimerFromAlpha(op1_rct, op2_rct, 1);
        mid.setAlpha(0);
        or.setAlpha(0);
        myH.doCheckHasParentAndAttachOrDetach(skip);

        // Both counters rise on every advance, whether the question was answered or skipped
        // through or.
        currentQuestionNo++;
        currentQuestionNoFiveStars++;

        // Only the first ad depends on res.activity.getAds(); a new question is picked either way.
        if (res.activity.getAds() == true) {
            Log.e("getAds", "isTrue:" + String.valueOf(currentQuestionNo));
            // With firstTimeAdsNumber 5, the counter reads 2, 3, 4 and 5 on the first four
            // advances. The fourth advance shows the first ad, resets the counter to 1 and turns
            // firstTimeAds off.
            if (adsEnabled == true && currentQuestionNo == firstTimeAdsNumber && firstTimeAds) {
                currentQuestionNo = 1;
                firstTimeAds = false;
                // showAds is posted to the UI thread, and any exception it throws is swallowed so
                // the advance carries on.
                resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    showAds();
                                } catch (Exception x) {

                                }
                            }
                        });
                    }
                });
            }
        }
        // Drops the percentage labels of the previous vote before the next question appears.
        resetSizeValues();

        Map<Integer, preguntas> treeMap = new TreeMap<>(listOfQuestions);
        preguntas p = null;
        Set<Map.Entry<Integer, preguntas>> set = treeMap.entrySet();
        Iterator<Map.Entry<Integer, preguntas>> i = set.iterator();
        if (i.hasNext()) {
            Map.Entry<Integer, preguntas> me = i.next();
            p = me.getValue();
            currentQuestion = p;
        }
        // Unlike startQuestions, this writes the level for priority questions as well, using
        // getIdQ().
        if (p != null) {
            db.open();
            if (!res.getMyQuestions()) {
                db.insertLevel(currentQuestion.getIdQ());
            }
            db.close();

            if (currentQuestion.getPriority() != 0) {
                db.open();
                db.insertaSound(currentQuestion.getPriority());
                db.close();
            }
            listOfQuestions.remove(currentQuestion.getIdQ());
        } else {
            db.open();
            db.deleteLevel();
            db.close();
            sce.loadAndCreateGameScene(2);
        }

    }

    /**
     * Wraps text on spaces. Each word is taken with one trailing space, and a line break is added
     * before a word that would push the line past maxLineLength. With a limit of 10, "aaaa bbbb
     * cccc" gives "aaaa bbbb \ncccc ": 5 + 5 = 10 fits, and 10 + 5 does not.
     */
    private String addLineBreaks(String input, int maxLineLength) {
        StringTokenizer tok = new StringTokenizer(input, " ");
        StringBuilder output = new StringBuilder(input.length());
        int lineLen = 0;
        while (tok.hasMoreTokens()) {
            String word = tok.nextToken() + " ";

            // A word longer than the limit at the start of the text still gets a break first,
            // because 0 plus its length already exceeds the limit, so the output begins with a
            // newline. Runs of spaces collapse, since the tokenizer skips empty tokens, and null
            // input throws a NullPointerException.
            if (word.length() + lineLen > maxLineLength) {
                output.append("\n");
                lineLen = 0;
            }
            output.append(word);
            lineLen += word.length();
        }
        return output.toString();
    }

    /**
     * Shows the vote split for p. It attaches a percentage label to each option, swaps the option
     * texts for the vote totals and starts the two count-up animations from 0.
     */
    private void showPercentages(preguntas p) {

        DecimalFormat df = new DecimalFormat("###.##");

        // An AndEngine Text can hold no more characters than it was created with, so these strings
        // of spaces reserve room for the percentage strings set later.
        op1Percentage = new Text(op1.getX(), op1.getY() + 30, res.menuFontPlay, "                              ", res.vbo);
        op2Percentage = new Text(op2.getX(), op2.getY() + 30, res.menuFontPlay, "                                 ", res.vbo);

        op1Percentage.setScale(0.6f);
        op2Percentage.setScale(0.6f);
        op1_rct.attachChild(op1Percentage);

        op2_rct.attachChild(op2Percentage);

        // The option labels show the vote totals until myHelperCallback restores the option texts
        // after the next advance.
        op1.setText("\n Votes: " + p.getOp1_votes());
        op2.setText(" \n Votes: " + p.getOp2_votes());

        // The share is turned into a width on the option sprite: 40% of a 400-wide sprite gives
        // 160.
        pGoal1 = (p.getPercentage1() * op1_rct.getWidth()) / 100;
        pGoal2 = (p.getPercentage2() * op2_rct.getWidth()) / 100;

        countPercentage1 = 0;
        countPercentage2 = 0;

        startAnimationPercentages();
        startAnimationPercentages2();


    }

    /**
     * Arms a one-shot advance. The handler fires after timerTime seconds, sets nextQuestion and
     * unregisters itself. Both callers call this only while timerEnabled is false, so one advance
     * is pending at a time.
     */
    private void activateTimer() {
        timer = new TimerHandler(timerTime, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                nextQuestion = true;
                res.activity.getEngine().unregisterUpdateHandler(timer);
            }
        });

        if (!timerEnabled) {
            timerEnabled = true;
            res.activity.getEngine().registerUpdateHandler(timer);
        }
    }

    /**
     * Decides whether a vote is sent to the server and, if so, raises the chosen option's count
     * there.
     */
    private void saveResults(final Number result, final preguntas p) {

        if (moderateRequestMode) {
            if (currentQuestion.getPriority() == 0 && !requestDisabled) {
                // nextInt(2) + 1 yields 1 or 2, so votes are written to the server about half the
                // time. Priority questions (getPriority() holds their idQ) and requestDisabled
                // skip the roll and keep the previous allow setting.
                int value = rnd.nextInt(2) + 1;
                if (value == 2) {
                    res.setAllowSetPercentages(1);
                } else {
                    res.setAllowSetPercentages(0);
                }
            }
        }

        // A 1-to-4 roll equals 2 one time in four. If both modes are on, this roll runs second,
        // and its result is the one used.
        if (superModerateRequestMode) {
            if (currentQuestion.getPriority() == 0 && !requestDisabled) {
                int value = rnd.nextInt(4) + 1;
                if (value == 2) {
                    res.setAllowSetPercentages(1);
                } else {
                    res.setAllowSetPercentages(0);
                }
            }
        }

        // Whatever the rolls left decides here, or an earlier setting when no roll ran.
        if (res.getAllowPercentages()) {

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
            query.getInBackground(p.getKey(), new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject preguntas, ParseException e) {
                    if (e == null) {
                        if (!res.getMyQuestions()) {
                            // The vote is added to the server's count of the chosen option, so
                            // votes of other players stay. In my-questions mode nothing is
                            // written, and a toast says the vote was not counted.
                            preguntas.increment(result.intValue() == 1 ? "first_nvotes" : "second_nvotes");
                            preguntas.saveInBackground();
                        } else {
                            res.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(res.activity.getApplicationContext(), "Vote not counted", Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    }
                }
            });
        }
    }

    /**
     * Detaches the two percentage labels when they exist and are attached, so it is safe to call
     * before the first vote.
     */
    private void resetSizeValues() {
        if (op1Percentage != null) {
            if (op1Percentage.hasParent()) {
                op1_rct.detachChild(op1Percentage);
            }
        }

        if (op2Percentage != null) {
            if (op2Percentage.hasParent()) {
                op2_rct.detachChild(op2Percentage);
            }
        }
    }

    /**
     * Counts the first option's label up from 0 on a 0.009 s timer. The handler fires at most once
     * per engine update, so in practice it steps one point per frame.
     */
    private void startAnimationPercentages() {

        timerA = new TimerHandler(0.009f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                DecimalFormat df = new DecimalFormat("###.##");
                // The label is set before the count rises, so it shows the last whole number below
                // the share. For 42.5 it shows 0.00 up to 42.00, then stops at count 43.
                if (countPercentage1 < currentQuestion.getPercentage1()) {
                    op1Percentage.setText(String.format("%.2f", countPercentage1) + " %");
                    countPercentage1++;
                } else {
                    // Finishing this animation, and not the second one, is where the rating prompt
                    // and the paced ad are checked, once per vote.
                    if (currentQuestionNoFiveStars == numberOfQuestionsForFiveStars) {
                        currentQuestionNoFiveStars = 1;
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FiveStarsDialog dialog = new FiveStarsDialog(res.activity, "no@no.com", false, res.activity);
                                dialog.show();
                            }
                        });

                    }
                    res.activity.getEngine().unregisterUpdateHandler(timerA);
                    if (currentQuestionNo == showAdsEvery) {
                        currentQuestionNo = 1;
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            showAds();
                                        } catch (Exception x) {

                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
        res.activity.getEngine().registerUpdateHandler(timerA);
    }


    /**
     * Counts the second option's label up the same way, but the count rises before the label is
     * set. For a 57.5 share it shows 1.00 up to 58.00, then stops.
     */
    private void startAnimationPercentages2() {

        timerB = new TimerHandler(0.009f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                if (countPercentage2 < currentQuestion.getPercentage2()) {
                    countPercentage2++;
                    op2Percentage.setText(String.format("%.2f", countPercentage2) + " %");
                } else {
                    res.activity.getEngine().unregisterUpdateHandler(timerB);
                }
            }
        });
        res.activity.getEngine().registerUpdateHandler(timerB);
    }

    /**
     * Marks each of the six text makers built in defineButtons as changeable again.
     */
    public void resetStatus() {
        name.setChangeable(true);
        surname.setChangeable(true);
        profession_1.setChangeable(true);
        profession_2.setChangeable(true);
        destined_1.setChangeable(true);
        destined_2.setChangeable(true);

    }

    /**
     * Receives touches that no registered area took, and also the touch-ups forwarded by the
     * option and or sprites. A touch-up with nextQuestion set clears timerEnabled, so the next
     * question can take a vote, and then advances.
     */
    @Override
    public boolean onSceneTouchEvent(final Scene scene, final TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionDown()) {

        }
        if (pSceneTouchEvent.isActionUp()) {
            if (nextQuestion) {
                timerEnabled = false;
                nextQuestion = false;
                nextQuestion();
            }
        }

        // Any scene touch closes an open report menu, which is how a tap outside its two buttons
        // dismisses it.
        if (showMoreOptionsEnabled) {
            hideMoreOptions();
        }


        return true;
    }

    @Override
    public sceneManager.sceneType getSceneType() {
        return null;
    }

    @Override
    public void disposeScene() {

    }

    /**
     * Leaves for the menu. Ads are hidden, the question and remove-ads touch areas are
     * unregistered, and on the UI thread a rating dialog is shown or, when it reports itself
     * disabled, the menu is loaded straight away.
     */
    @Override
    public void onBackKeyPressed() {
        sce.setNameScene("Menu");
        hideBanner();
        hideNative();
        unregisterTouchArea(op1_rct);
        unregisterTouchArea(op2_rct);
        unregisterTouchArea(or);
        unregisterTouchArea(premiumText);

        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                FiveStarsDialog dialog = new FiveStarsDialog(res.activity, "no@no.com", true, res.activity);
                if (dialog.isDisabled() == false) {
                    dialog.show();
                } else {
                    sceneManager.getSceneInstance().loadMenuScene();
                }
            }
        });

        // Sets animation 3 again, the one the constructor removed. Any failure is swallowed.
        res.activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    res.activity.setAnimation(3);
                } catch (Exception x) {

                }
            }
        });
    }


    /**
     * Lays a black backdrop behind the photo entities, then grabs the screen into a PNG and opens
     * a share chooser for it.
     */
    private void share() {
        doEntitiesForPhoto();
        generateBitmap();
    }

    /**
     * currentPicture is detached with the rest, but its touch area is left alone because it is not
     * registered as one.
     */
    private void hideEntities() {
        for (int i = 0; i < indexEntities; i++) {
            detachChild(entities[i]);
            if (entities[i] != currentPicture) {
                unregisterTouchArea(entities[i]);
            }
        }
    }

    private void showEntities() {
        for (int i = 0; i < indexEntities; i++) {
            attachChild(entities[i]);
            if (entities[i] != currentPicture) {
                registerTouchArea(entities[i]);
            }
        }
    }

    /**
     * The black rectangle is attached first, then each entity is detached and attached again so it
     * lands after the rectangle in draw order and shows on top of it.
     */
    private void doEntitiesForPhoto() {
        rctPhoto = new Rectangle(400, 240, w, h, res.vbo);
        rctPhoto.setColor(0, 0, 0);
        attachChild(rctPhoto);
        for (int i = 0; i < indexEntities; i++) {
            detachChild(entities[i]);
            attachChild(entities[i]);
        }

    }

    private void undoEntitiesForPhoto() {
        detachChild(rctPhoto);
    }


    /**
     * The ScreenGrabber is attached to the scene so it can grab the frame when the scene draws.
     */
    private void generateBitmap() {
        screenCapture = new ScreenGrabber();
        attachChild(screenCapture);
        int wS;
        int wD;
        int hS;
        int hD;
        if (landscape) {
            // A band 1050 pixels wide around the middle of the surface. For a 1920-pixel surface,
            // 960 - 526 = 434, so x runs from 434 to 1484 over the full height.
            wS = ((res.activity.surfaceView.getWidth()/2)-526);
            wD = 1050;
            hS = 0;
            hD = res.activity.surfaceView.getHeight();
        } else {
            wS = ((res.activity.surfaceView.getWidth()/2)-526);
            wD = 1050;
            hS = 0;
            hD = res.activity.surfaceView.getHeight();
        }
        screenCapture.grab(wS, hS, wD, hD, new ScreenGrabber.IScreenGrabberCallback() {
            @Override
            public void onScreenGrabbed(final Bitmap pBitmap) {
                String path = Environment.getExternalStorageDirectory().toString()
                        + File.separator + "imagesToShare";
                realPath = path;
                res.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(res.activity.getApplicationContext(), "Photo saved in: " + realPath, Toast.LENGTH_LONG).show();
                    }
                });


                OutputStream out = null;
                File directory = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "imagesToShare");
                directory.mkdirs();
                File file = new File(path, "test.png");
                path = path + "/" + "test.png";
                // The grabbed image comes upside down, flip it back
                Matrix matrix = new Matrix();
                // Mirroring on x and then rotating by 180 degrees amounts to flipping across the
                // horizontal axis only, so the rows turn over while left and right stay as they
                // were.
                matrix.preScale(-1.0f, 1.0f);
                matrix.preRotate(-180.0f);

                Bitmap bMapRotate = Bitmap.createBitmap(
                        pBitmap, 0, 0, pBitmap.getWidth(), pBitmap.getHeight(), matrix, true);

                try {
                    out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 90 has no effect on the output.
                    bMapRotate.compress(Bitmap.CompressFormat.PNG, 90, out);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.flush();
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The black backdrop is removed once the file is written, before the share chooser
                // opens.
                undoEntitiesForPhoto();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                res.activity.startActivity(Intent.createChooser(shareIntent, "Share image using"));
            }

            // On a failed grab nothing runs, so rctPhoto stays attached and no chooser opens.
            @Override
            public void onScreenGrabFailed(final Exception pException) {
            }
        });
    }

    /**
     * Copies the asset named after currentImage + 1 from gfx/game into the imagesToShare folder,
     * which is 1.png while currentImage is 0, and then opens a share chooser for that file.
     */
    private void copyAssets() {
        AssetManager assetManager = res.activity.getAssets();
        String[] files = null;
        String path = "";
        String tmpFileName = "";
        try {
            files = assetManager.list("gfx/game");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        for (String filename : files) {
            InputStream in = null;
            OutputStream out = null;
            tmpFileName = String.valueOf(currentImage + 1) + ".png";
            if (filename.contentEquals(tmpFileName)) {
                try {
                    in = assetManager.open("gfx/game/" + filename);
                    path = Environment.getExternalStorageDirectory().toString()
                            + File.separator + "imagesToShare";
                    File directory = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "imagesToShare");
                    directory.mkdirs();
                    File outFile = new File(path, filename);
                    out = new FileOutputStream(outFile);
                    copyFile(in, out);
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                }
            }
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path + "/" + tmpFileName));

        res.activity.startActivity(Intent.createChooser(shareIntent, "Share image using"));

    }

    /**
     * Copies in 1 KB chunks until read returns -1. It leaves both streams open, and the caller
     * closes them.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


    /**
     * Shows the banner view on the UI thread, where Android views must be changed.
     */
    public void setAdVisible() {

        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resourceManager.getInstance().moPubView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setAdInvisible() {

        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resourceManager.getInstance().moPubView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The null check looks at nativeAdContainer only, and nativeAdContainer2 is shown under the
     * same check.
     */
    public void setNativeVisible() {
        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resourceManager.getInstance().nativeAdContainer != null) {
                    resourceManager.getInstance().nativeAdContainer.setVisibility(View.VISIBLE);
                    resourceManager.getInstance().nativeAdContainer2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hides both native containers without clearing them, unlike setNativeInvisible, which also
     * removes their views.
     */
    public void setSimpleNativeInvisible() {

        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resourceManager.getInstance().nativeAdContainer != null) {
                    resourceManager.getInstance().nativeAdContainer.setVisibility(View.INVISIBLE);
                    resourceManager.getInstance().nativeAdContainer2.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Hides and clears the native containers and unregisters the two current native ads. The third
     * container is checked for null on its own, and showUI then puts the question sprites back.
     */
    public void setNativeInvisible() {

        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resourceManager.getInstance().nativeAdContainer != null) {
                    resourceManager.getInstance().nativeAdContainer.setVisibility(View.INVISIBLE);
                    resourceManager.getInstance().nativeAdContainer.removeAllViews();
                    res.activity.currentNativeAd.unregisterView();

                    resourceManager.getInstance().nativeAdContainer2.setVisibility(View.INVISIBLE);
                    resourceManager.getInstance().nativeAdContainer2.removeAllViews();
                    res.activity.currentNativeAd2.unregisterView();

                    if (resourceManager.getInstance().nativeAdContainer3 != null) {
                        resourceManager.getInstance().nativeAdContainer3.setVisibility(View.INVISIBLE);
                        resourceManager.getInstance().nativeAdContainer3.removeAllViews();
                    }

                    showUI();
                }
            }
        });
    }

    /**
     * Offers a survey. The question touch areas are unregistered on every call, but the overlay is
     * built only while PollFishShown is false. showRate checks the same flag, so while one of the
     * two overlays is up the other cannot open.
     */
    public void PollFish() {
        offerIsActive = true;
        unregisterTouchArea(op1_rct);
        unregisterTouchArea(op2_rct);
        unregisterTouchArea(or);
        unregisterTouchArea(report);
        if (!PollFishShown) {
            PollFishShown = true;
            rct = new Rectangle(400, 240, w, h, res.vbo);
            rct.setColor(0, 0, 0, 0.8f);
            Text info = new Text(w/2, h/2, res.menuFont,res.activity.getResources().getString(R.string.survey), res.vbo);
            info.setScale(1.2f);
            rct.attachChild(info);
            yes = new Rectangle(w/2, 50, 250, 100, res.vbo) {
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionUp()) {
                        removeSurveyAdvice();
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The flags are cleared on the UI thread just before the survey is
                                // shown.
                                offerIsActive = false;
                                PollFishShown = false;
                                PollFish.show();
                            }
                        });

                    }
                    return true;
                }
            };


            Text yesTxt = new Text(yes.getWidth() / 2, yes.getHeight() / 2, res.menuFont, res.activity.getResources().getString(R.string.doSurvey), res.vbo);


            yes.attachChild(yesTxt);


            yes.setColor(1, 0.5f, 0);

            // A small X near the top-right corner. On release it removes the overlay, shows the
            // banner again and clears the offer flag.
            no = new Rectangle(w-50, rct.getHeight()-50, 30, 30, res.vbo) {
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionUp()) {
                        PollFishShown = false;
                        removeSurveyAdvice();
                        setAdVisible();
                        offerIsActive = false;
                    }
                    return true;
                }
            };
            Text noTxt = new Text(no.getWidth() / 2, no.getHeight() / 2, res.menuFont, "X", res.vbo);


            no.attachChild(noTxt);
            no.setColor(1, 0.5f, 0);

            attachChild(rct);
            attachChild(yes);
            attachChild(no);

            registerTouchArea(yes);
            registerTouchArea(no);
        }
    }

    /**
     * Shows the premium offer on a dark overlay and blocks the question touch areas. Unlike
     * PollFish it does not check PollFishShown, so each call builds a new overlay and yes/no pair
     * in the rct, yes and no fields.
     */
    private void videoRewarding() {
        offerIsActive = true;
        unregisterTouchArea(op1_rct);
        unregisterTouchArea(op2_rct);
        unregisterTouchArea(or);
        unregisterTouchArea(report);

        rct = new Rectangle(400, 240, w, h, res.vbo);
        rct.setColor(0, 0, 0, 0.8f);

        Text info = new Text(w/2, h - 50, res.menuFont, res.activity.getResources().getString(R.string.premiumTitle), res.vbo);
        info.setX(125 + info.getWidth() / 2);
        info.setColor(Color.WHITE);
        info.setScale(1.8f);
        rct.attachChild(info);

        Text info2 = new Text(w/2, h - 110, res.menuFont, res.activity.getResources().getString(R.string.premiumHeading), res.vbo);
        info2.setX(100 + info2.getWidth() / 2);
        info2.setColor(193f / 255f, 193f / 255f, 193f / 255f);
        info2.setScale(1.0f);

        Text info4 = new Text(w/2, h - 140, res.menuFont, res.activity.getResources().getString(R.string.premiumDesc), res.vbo);
        info4.setX(75 + info4.getWidth() / 2);
        info4.setColor(Color.WHITE);
        info4.setScale(1.2f);
        rct.attachChild(info4);

        Text info3 = new Text(w/2, h - 210, res.menuFont, res.activity.getResources().getString(R.string.premiumDescItems), res.vbo);
        info3.setX(100 + info3.getWidth() / 2);
        info3.setColor(Color.YELLOW);
        info3.setScale(1.2f);
        rct.attachChild(info3);

        Text info5 = new Text(w/2, h - 280, res.menuFont, res.activity.getResources().getString(R.string.premiumPriority), res.vbo);
        info5.setX(10 + info5.getWidth() / 2);
        info5.setColor(193f / 255f, 193f / 255f, 193f / 255f);
        info5.setScale(0.8f);
        rct.attachChild(info5);

        yes = new Rectangle(w/2, 50, 250, 100, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    yes.setScale(1.0f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    yes.setScale(1.1f);
                    res.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
                return true;
            }
        };

        // The button text is videoLeft followed by the localized label, for example 3 and then
        // R.string.videoLeft.
        yesTxt = new Text(yes.getWidth() / 2, yes.getHeight() / 2, res.menuFont, String.valueOf(videoLeft) + " " + res.activity.getResources().getString(R.string.videoLeft), res.vbo);

        yes.attachChild(yesTxt);
        yes.setColor(1, 0.5f, 0);

        no = new Rectangle(w - 50, rct.getHeight() - 50, 30, 30, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // On close, the overlay goes away, premiumText slides in from the right and the
                // banner returns.
                if (pSceneTouchEvent.isActionUp()) {
                    removeSurveyAdvice();
                    startPremiumAnimation();
                    setAdVisible();
                    offerIsActive = false;
                }
                return true;
            }
        };
        Text noTxt = new Text(no.getWidth() / 2, no.getHeight() / 2, res.menuFont, "X", res.vbo);

        no.attachChild(noTxt);
        no.setColor(1, 0.5f, 0);

        attachChild(rct);
        attachChild(yes);
        attachChild(no);

        registerTouchArea(yes);
        registerTouchArea(no);
    }

    /**
     * Slides premiumText from x 900 to x 100 over 0.6 s.
     */
    private void startPremiumAnimation() {
        MoveXModifier xmov = new MoveXModifier(0.6f, 900, 100);
        premiumText.registerEntityModifier(xmov);
    }

    /**
     * Asks for a rating with three buttons: rate, the hate option and an X. It opens only while
     * PollFishShown is false, and it sets that flag while it is up.
     */
    public void showRate() {

        if (!PollFishShown) {
            PollFishShown = true;
            rct = new Rectangle(400, 240, w, h, res.vbo);
            rct.setColor(0, 0, 0, 0.8f);
            Text info = new Text(w/2, h/2, res.menuFont, res.activity.getResources().getString(R.string.rating), res.vbo);
            info.setScale(1.2f);
            rct.attachChild(info);
            yes = new Rectangle(w/2 - 150, 45, 250, 90, res.vbo) {
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionUp()) {
                        removeSurveyAdvice();
                        res.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                PollFishShown = false;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=com.us.wouldyourather.trivia.quiz"));
                                res.activity.startActivity(intent);
                            }
                        });
                    }
                    return true;
                }
            };

            Text yesTxt = new Text(yes.getWidth() / 2, yes.getHeight() / 2, res.menuFont, res.activity.getResources().getString(R.string.doRate), res.vbo);

            yes.attachChild(yesTxt);
            yes.setColor(1, 0.5f, 0);

            // The hate option shows edText3 on the UI thread once the overlay is removed.
            hate = new Rectangle(w/2 + 150, 30, 250, 60, res.vbo) {
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionUp()) {
                        removeSurveyAdvice();
                        res.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                PollFishShown = false;
                                resourceManager.getInstance().edText3.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    return true;
                }
            };
            // Positions come from yes's size: 125 across and 45 - 15 = 30 up, which is the middle
            // of the 250 by 60 hate rectangle.
            Text hateTxt = new Text(yes.getWidth() / 2, yes.getHeight() / 2 -15, res.menuFont, res.activity.getResources().getString(R.string.hate), res.vbo);

            hateTxt.setScale(0.8f);
            hate.attachChild(hateTxt);
            hate.setColor(1, 0.5f, 0);

            // An X near the top-left corner. On release it hides edText and loads the menu scene.
            no = new Rectangle(50, rct.getHeight() - 50, 30, 30, res.vbo) {
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionUp()) {
                        PollFishShown = false;
                        removeSurveyAdvice();
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            public void run() {
                                resourceManager.getInstance().edText.setVisibility(View.INVISIBLE);
                            }
                        });

                        sceneManager.getSceneInstance().loadMenuScene();
                    }
                    return true;
                }
            };
            Text noTxt = new Text(no.getWidth() / 2, no.getHeight() / 2, res.menuFont, "X", res.vbo);


            no.attachChild(noTxt);
            no.setColor(1, 0.5f, 0);

            attachChild(rct);
            attachChild(yes);
            attachChild(hate);
            attachChild(no);

            registerTouchArea(yes);
            registerTouchArea(hate);
            registerTouchArea(no);
        }
    }

    /**
     * Closes an offer overlay. rct and no are detached, but yes stays attached and registered: it
     * moves to 10,636 at 60% opacity. The question and report touch areas are registered again.
     */
    private void removeSurveyAdvice() {
        detachChild(rct);
        yes.setPosition(10, 636);
        yes.setAlpha(0.6f);
        detachChild(no);
        unregisterTouchArea(no);
        registerTouchArea(op1_rct);
        registerTouchArea(op2_rct);
        registerTouchArea(or);
        registerTouchArea(report);
    }

    /**
     * Asks the activity to pick and show the next ad network, only when its adsEnabled flag is
     * set. Any exception is swallowed.
     */
    private void showAds() {
        if (res.activity.adsEnabled) {
            try {
                resourceManager.getInstance().activity.decideNextAdNetwork();
            } catch (Exception x) {

            }
        }
    }

    /**
     * Builds the cross-promotion sprite from crossIcon, or from the menu scene's icon when
     * crossIcon is null. staticCrossEnabled is set even when no icon is available and nothing is
     * drawn.
     */
    public void createStaticCross() {

        if (crossIcon == null) {
            crossIcon = res.getMenuScene().crossIcon;
        }

        staticCrossEnabled = true;
        TextureRegion logoTextu = null;

        if (crossIcon != null) {

            try {
                final BitmapTextureSource bitTesture = new BitmapTextureSource(crossIcon);
                final BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(res.activity.getTextureManager(), 805, 512);
                textureAtlas.addTextureAtlasSource(bitTesture, 0, 0);
                textureAtlas.load();
                logoTextu = TextureRegionFactory.createFromSource(textureAtlas, bitTesture, 0, 0);
            } catch (Exception x) {

            }


            if (logoTextu != null) {

                crossIconSprite = new Sprite((w/2), 50, logoTextu, res.vbo) {
                    @Override
                    public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
                        // The link opens on touch-down, so it opens even if the finger then moves
                        // away. A missing store app only produces a toast, and the touch-up logs a
                        // custom analytics event and restores the scale.
                        if (pTouchEvent.isActionDown()) {
                            setScale(1.1f);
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
                        } else if (pTouchEvent.isActionUp()) {
                            Answers.getInstance().logCustom(new CustomEvent("Cross GameScene Clicked"));
                            setScale(1.0f);
                        }
                        return true;
                    }
                };
                if (!crossIconSprite.hasParent()) {
                    attachChild(crossIconSprite);
                    registerTouchArea(crossIconSprite);
                }

                // One of two entry animations, chosen 50/50. The first rises from y -100 to 40;
                // the second slides from x 1000 to the center and keeps the starting y of 50.
                MoveYModifier ymov = new MoveYModifier(0.5f, -100, 40);
                MoveXModifier xmov = new MoveXModifier(0.5f, 1000, (w/2));

                Random rnd = new Random();
                int rnd1 = rnd.nextInt(2) + 1;

                if (rnd1 == 1) {
                    crossIconSprite.registerEntityModifier(ymov);
                } else {
                    crossIconSprite.registerEntityModifier(xmov);
                }
            }
        }
    }

    /**
     * Detaches the cross sprite and unregisters its touch area when it is attached.
     */
    public void hideStaticCross() {
        staticCrossEnabled = false;
        if (crossIconSprite != null) {
            if (crossIconSprite.hasParent()) {
                detachChild(crossIconSprite);
                unregisterTouchArea(crossIconSprite);
            }
        }
    }

    /**
     * Creates an empty JPEG file in the public Pictures folder with a timestamped prefix.
     * createTempFile adds a generated number between the prefix and the suffix.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    private void startTimerFromAlpha() {

    }

    /**
     * Code 1 refills the option texts while their labels are attached and fades mid and or in with
     * new helpers that pass code 0, which matches no case here. Exceptions, such as a null
     * currentQuestion, are swallowed.
     */
    @Override
    public void myHelperCallback(int code) {
        switch (code) {
            case 1:
                try {
                    if (myH.doCheckHasParent(op1)) {
                        op1.setText(addLineBreaks(currentQuestion.getOp1(), 30));
                    }

                    if (myH.doCheckHasParent(op2)) {
                        op2.setText(addLineBreaks(currentQuestion.getOp2(), 30));
                    }

                    myHelper myHMid = new myHelper(res.activity, this);
                    myHMid.startTimerFromAlpha(mid, 0);

                    myHelper myHOr = new myHelper(res.activity, this);
                    myHOr.startTimerFromAlpha(or, 0);

                    myH.doCheckHasParentAndAttachOrDetach(skip);
                } catch (Exception x) {
                }
                break;
        }
    }

    public void setSkipButton() {
        // Detaching and attaching again puts the sprite last, so it draws above the others.
        detachChild(or);
        if (!or.hasParent()) {
            attachChild(or);
        }

    }

    /**
     * Runs a background translation of one string. option tells which option the result belongs
     * to, 1 or 2, and languagePair has the form "en-es".
     */
    private void Translate(String textToBeTranslated, String languagePair, int option) {
        TranslatorBackgroundTask translatorBackgroundTask = new TranslatorBackgroundTask(res.activity, res.activity, option);
        translatorBackgroundTask.execute(textToBeTranslated, languagePair);
    }

    /**
     * Every 25 s it takes the smallest-key question, removes it and starts a translation chain
     * spaced 4 s apart. From the start: pick at 25 s, Spanish at 29, Portuguese at 33, German at
     * 37, French at 41, Italian at 45, and the next pick at 50.
     */
    private void fillOtherLang() {
        timerQuestionsOtherLang = new TimerHandler(25f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {

                Set set = new TreeMap(listOfQuestions).entrySet();
                Iterator i = set.iterator();
                if (i.hasNext()) {
                    Map.Entry me = (Map.Entry) i.next();

                    currentQuestion = (preguntas) me.getValue();
                } else {
                    res.activity.getEngine().unregisterUpdateHandler(timerQuestionsOtherLang);
                }

                listOfQuestions.remove(currentQuestion.getIdQ());
                startTranslationES();

            }
        });
        res.activity.getEngine().registerUpdateHandler(timerQuestionsOtherLang);
    }

    private void startTranslationES() {
        timerQuestionsOtherLangES = new TimerHandler(4f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // res.language is set to the code the query switch maps to the target language: 1
                // Spanish, 3 Portuguese, 4 German, 5 French and 6 Italian. After the chain it is
                // left at 6, which selects preguntasIT for any later query.
                res.language = 1;
                Translate(currentQuestion.getOp1(), "en-es", 1);
                Translate(currentQuestion.getOp2(), "en-es", 2);
                startTranslationPT();
                // Each step unregisters itself after queuing the next one, so it fires once.
                res.activity.getEngine().unregisterUpdateHandler(timerQuestionsOtherLangES);
            }
        });
        res.activity.getEngine().registerUpdateHandler(timerQuestionsOtherLangES);
    }

    private void startTranslationPT() {
        timerQuestionsOtherLangPT = new TimerHandler(4f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                res.language = 3;
                Translate(currentQuestion.getOp1(), "en-pt", 1);
                Translate(currentQuestion.getOp2(), "en-pt", 2);
                startTranslationDE();
                res.activity.getEngine().unregisterUpdateHandler(timerQuestionsOtherLangPT);
            }
        });
        res.activity.getEngine().registerUpdateHandler(timerQuestionsOtherLangPT);
    }

    private void startTranslationDE() {
        timerQuestionsOtherLangDE = new TimerHandler(4f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                res.language = 4;
                Translate(currentQuestion.getOp1(), "en-de", 1);
                Translate(currentQuestion.getOp2(), "en-de", 2);
                startTranslationFR();
                res.activity.getEngine().unregisterUpdateHandler(timerQuestionsOtherLangDE);
            }
        });
        res.activity.getEngine().registerUpdateHandler(timerQuestionsOtherLangDE);
    }

    private void startTranslationFR() {
        timerQuestionsOtherLangFR = new TimerHandler(4f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                res.language = 5;
                Translate(currentQuestion.getOp1(), "en-fr", 1);
                Translate(currentQuestion.getOp2(), "en-fr", 2);
                startTranslationIT();
                res.activity.getEngine().unregisterUpdateHandler(timerQuestionsOtherLangFR);
            }
        });
        res.activity.getEngine().registerUpdateHandler(timerQuestionsOtherLangFR);
    }

    private void startTranslationIT() {
        timerQuestionsOtherLangIT = new TimerHandler(4f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                res.language = 6;
                Translate(currentQuestion.getOp1(), "en-it", 1);
                Translate(currentQuestion.getOp2(), "en-it", 2);
                res.activity.getEngine().unregisterUpdateHandler(timerQuestionsOtherLangIT);
            }
        });
        res.activity.getEngine().registerUpdateHandler(timerQuestionsOtherLangIT);
    }
}
