/*
 * Holds, in one shared instance reached through getInstance, the textures, fonts and sound the
 * game's scenes draw with, along with the activity, engine, ad containers and text fields those
 * scenes reach. prepareResourceManager must run first, because every loader reads the activity and
 * engine it stores. loadMenuResources then loads fonts, the background, menu regions and the wheel
 * sound, and loadGameResources adds the game font, background and regions once per activity.
 * createDynamicTextureFromSource turns a picture file into a resized, EXIF-rotated PNG on external
 * storage and makes that PNG the texture region in pictureTxte. Small getters and setters keep
 * scene references, counters and flags that other code reads between scenes.
 */
package com.us.mystery.wheel.challenge.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.mopub.mobileads.MoPubView;
import com.us.mystery.wheel.challenge.gameActivity;
import com.us.mystery.wheel.challenge.scenes.gameScene;
import com.us.mystery.wheel.challenge.scenes.menuScene;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Instance state is shared through the static rManager. Setters that write through getInstance()
 * and getters that read this reach the same fields only while callers use that instance.
 */
public class resourceManager {

    // Constantes loading
    public  ITextureRegion logoTxte;
    /**
     * loadMenuGraphics fills both the logo and loading regions from the menu atlas, so they are
     * null until loadMenuResources or loadGameResources has run.
     */
    public  ITextureRegion loadingTxte;

    /**
     * Obiecte-le necesare pentru menuScene
     */
    public ITextureRegion playTxte;
    public ITextureRegion nextTxte;
    public ITextureRegion orTxte;
    public ITextureRegion lifesSquareTxte;
    /**
     * loadMenuGraphics assigns p3Txte to p10Txte. No loader in this class assigns the other
     * numbered regions or lifesSquareTxte.
     */
    public  ITextureRegion p1Txte;
    public  ITextureRegion p2Txte;
    public  ITextureRegion p3Txte;
    public  ITextureRegion p4Txte;
    public  ITextureRegion p5Txte;
    public  ITextureRegion p6Txte;
    public  ITextureRegion p7Txte;
    public  ITextureRegion p8Txte;
    public  ITextureRegion p9Txte;
    public  ITextureRegion p10Txte;
    public  ITextureRegion p11Txte;
    public  ITextureRegion p12Txte;
    public  ITextureRegion p13Txte;
    public  ITextureRegion p14Txte;
    public  ITextureRegion p15Txte;
    public  ITextureRegion p16Txte;
    public  ITextureRegion p17Txte;
    public  ITextureRegion p18Txte;
    public  ITextureRegion p19Txte;
    public  ITextureRegion p20Txte;
    public  ITextureRegion p21Txte;
    public  ITextureRegion p22Txte;
    public  ITextureRegion p23Txte;
    public  ITextureRegion p24Txte;
    public  ITextureRegion p25Txte;
    public  ITextureRegion p26Txte;
    public  ITextureRegion p27Txte;
    public  ITextureRegion p28Txte;
    public  ITextureRegion p29Txte;
    public  ITextureRegion p30Txte;
    /**
     * op1 and op2 live in gameTextureAtlas2, which loadMenuGraphics builds in the same step as the
     * menu atlas.
     */
    public ITextureRegion op1;
    public ITextureRegion op2;
    public  ITextureRegion backgroundTxte;
    public Font menuFont;
    public Font menuFontPlay;
    private BuildableBitmapTextureAtlas gameTextureAtlas2;


    private BitmapTextureAtlas background2TextureAtlas;
    public ITextureRegion background2Txte;
    /**
     * Besides holding the game regions, a non-null value here is what tells loadGameResources it
     * has already run for the current activity. prepareResourceManager sets it back to null.
     */
    private BuildableBitmapTextureAtlas gameTextureAtlas;
    public ITextureRegion photoTxte;
    public ITextureRegion galleryTxte;
    public ITextureRegion shareTxte;
    public ITextureRegion saveTxte;
    public ITextureRegion moreTxte;
    public ITextureRegion blackTxte;
    public ITextureRegion whiteTxte;

    private BuildableBitmapTextureAtlas gameTextureAtlas9;
    public ITextureRegion askTxte;
    public ITextureRegion readTxte;
    private BuildableBitmapTextureAtlas menuTextureAtlas;
    public ITextureRegion noAdsTxte;
    public ITextureRegion rateUsTxte;
    public ITextureRegion iconTxte;
    private BitmapTextureAtlas iconTextureAtlas;
    private BuildableBitmapTextureAtlas gameTextureAtlas8;
    public Font houseAdsFont;
    public ITextureRegion minusTxte;
    public ITextureRegion plusTxte;
    private BuildableBitmapTextureAtlas gameTextureAtlas7;


    private BuildableBitmapTextureAtlas gameTextureAtlas6;
    public Font gameFont;

    private BitmapTextureAtlas backgroundTextureAtlas;

    private BuildableBitmapTextureAtlas gameTextureAtlas3;

    private BuildableBitmapTextureAtlas gameTextureAtlas5;

    private BuildableBitmapTextureAtlas gameTextureAtlas4;

    /**
     * Keeps the atlas behind the current pictureTxte, so the next createDynamicTextureFromSource
     * call can unload it once the replacement is loaded.
     */
    private BitmapTextureAtlas pictureTextureAtlas;
    public ITextureRegion pictureTxte;

    //Variabile nonconstante
    public MoPubView moPubView;
    public EditText edText;
    public EditText edText2;
    public EditText edText3;
    public VertexBufferObjectManager vbo;
    public Engine mEngine;
    public gameActivity activity;

    private menuScene menu;
    private gameScene GameScene;
    /**
     * Game-over counter. increaseNumberOfGameOver adds one and resetNumberOfGameOver sets it back
     * to 0; it is public, so callers may also write it directly.
     */
    public int numberOfGameOver = 0;
    /**
     * Base file name for the next saved picture. createDynamicTextureFromSource sets it to a
     * random number before saveBitmap builds the file path from it.
     */
    private String name;
    /**
     * Both accessors go through getInstance(), so they read and write the shared instance's flag
     * whatever object they are called on.
     */
    public void setNativeEnabled(boolean enabled) {
        getInstance().nativeEnabled = enabled;
    }
    public boolean getNativeEnabled() {
        return getInstance().nativeEnabled;
    }
    public void increaseNumberOfGameOver(){
        numberOfGameOver++;
    }
    public void resetNumberOfGameOver(){
        numberOfGameOver = 0;
    }
    public int getNumberOfGameOver(){
        return  numberOfGameOver;
    }
    public void setGameScene(gameScene scene){
        GameScene = scene;
    }
    public gameScene getGameScene(){
        return  GameScene;
    }
    public FrameLayout nativeAdContainer;
    public FrameLayout nativeAdContainer2;
    public FrameLayout nativeAdContainer3;
    public Uri uriPicture;
    public int language = 1;

    public Sound wheelEffect;

    /**
     * Must run before any loader, since every loader reads activity (texture, font and asset
     * managers) and loadSounds reads mEngine. Each argument is stored as given, with no null
     * check, so a null activity shows up at the first load call.
     */
    public  static void prepareResourceManager(gameActivity activity, Engine mEngine, VertexBufferObjectManager vbo, MoPubView moPubView, EditText edText, EditText edText2, EditText edText3, FrameLayout nativeAdContainer, FrameLayout nativeAdContainer2, FrameLayout nativeAdContainer3){
        getInstance().activity = activity;
        getInstance().mEngine = mEngine;
        getInstance().vbo = vbo;
        // A new activity has a new engine, so its first game loads the game textures again.
        getInstance().gameTextureAtlas = null;

        getInstance().moPubView = moPubView;
        getInstance().edText = edText;
        getInstance().edText2 = edText2;
        getInstance().edText3 = edText3;
        getInstance().nativeAdContainer = nativeAdContainer;
        getInstance().nativeAdContainer2 = nativeAdContainer2;
        getInstance().nativeAdContainer3 = nativeAdContainer3;


    }
    /**
     * Each update replaces only its own container reference; the other references keep what
     * prepareResourceManager or an earlier update stored.
     */
    public static void updateNativeAdContainer(FrameLayout nativeAdContainer){
        getInstance().nativeAdContainer = nativeAdContainer;
    }
    public static void updateNativeAdContainer2(FrameLayout nativeAdContainer2){
        getInstance().nativeAdContainer2 = nativeAdContainer2;
    }
    public static void updateNativeAdContainer3(FrameLayout nativeAdContainer3){
        getInstance().nativeAdContainer3 = nativeAdContainer3;

    }
    public  static void updateSkipButton(Button btnm){
        getInstance().skip = btnm;
    }
    private boolean landscape = false;
    /**
     * One Options object is shared by every createDynamicTextureFromSource call, and that method
     * sets the decode fields it relies on before each decode.
     */
    private BitmapFactory.Options options = new BitmapFactory.Options();

    /**
     * None of these loaders checks for earlier results, so each call creates and loads a new set
     * of fonts, atlases and sound.
     */
    public void loadMenuResources(){
        loadMenuFont();
        loadMenuBackground();
        loadMenuGraphics();
        loadSounds();
    }
    public void loadGameResources() {
        // Every loader below creates new atlases, so they run for the activity's first game only;
        // later games reuse the loaded textures.
        if (gameTextureAtlas != null) {
            return;
        }
        loadGameFont();
        loadGameBackground();
        loadGameGraphics();
        // The menu regions are created again here. Fields set by loadMenuResources are replaced
        // with regions from a new menu atlas built on the current activity's texture manager.
        loadMenuGraphics();
    }
    public SpinningWheelView wheelView;
    private void loadIconGraphic() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/icon/");
        iconTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 130,130, TextureOptions.BILINEAR);
        iconTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(iconTextureAtlas, activity, "ic_launcher.png",0, 0);
        iconTextureAtlas.load();
    }

    /**
     * If the asset cannot be read, the IOException is only logged and wheelEffect keeps its
     * previous value, which is null on a first load.
     */
    private void loadSounds() {
        SoundFactory.setAssetBasePath("sfx/");
        try {
            wheelEffect = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), activity, "wheel.ogg");
        } catch (IOException e) {
            Debug.e(e);
        }
    }
    public Font questionsFont;
    public Font houseAdsFont2;
    /**
     * Each font gets its own texture. The 88-point menuFontPlay needs 512x512, while the smaller
     * sizes fit in 256x256. All five fonts are created first and loaded together at the end, and
     * none is ready to draw until its load() has run.
     */
    private void loadMenuFont() {
        FontFactory.setAssetBasePath("font/");
        final ITexture mainFontT = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        final ITexture mainFontT2 = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        final ITexture mainFontT3 = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        final ITexture mainFontT4 = new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        final ITexture mainFontT5 = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        menuFont = FontFactory.createFromAsset(activity.getFontManager(), mainFontT,activity.getAssets(), "dailypla__.ttf",28,true, Color.rgb(255, 255, 255));
        menuFontPlay = FontFactory.createFromAsset(activity.getFontManager(), mainFontT4,activity.getAssets(), "dailypla__.ttf",88,true, android.graphics.Color.YELLOW);
        houseAdsFont = FontFactory.createFromAsset(activity.getFontManager(), mainFontT2,activity.getAssets(), "dailypla__.ttf",18,true,Color.rgb(255, 255, 255));
        houseAdsFont2 = FontFactory.createFromAsset(activity.getFontManager(), mainFontT3,activity.getAssets(), "dailypla__.ttf",24,true,Color.rgb(255, 255, 255));
        // questionsFont is the only menu font built from a different font file; the other four
        // share one file at sizes 18 to 88.
        questionsFont = FontFactory.createFromAsset(activity.getFontManager(), mainFontT5,activity.getAssets(), "Seravek.ttf",30,true,Color.rgb(255, 255, 255));
        questionsFont.load();
        menuFontPlay.load();
        houseAdsFont.load();
        houseAdsFont2.load();
        menuFont.load();
    }

    private void loadMenuBackground() {
        // The asset base path is static state in the region factory, shared by every loader. Each
        // loader therefore sets its own folder before creating regions; without this line, lookups
        // would use whichever folder the previous loader set.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/background/");
        // The background asset is placed whole at 0,0, so it has to fit inside this 480x800 atlas.
        backgroundTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 480,800, TextureOptions.BILINEAR);
        backgroundTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background2.png",0, 0);
        backgroundTextureAtlas.load();
    }

    private void loadMenuGraphics() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
        // Regions added to a buildable atlas get no position when created. build() packs them, and
        // only then are their texture coordinates valid, which is why build comes before load
        // below.
        menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1600, 1600, TextureOptions.BILINEAR);
        playTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "play.png");
        nextTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "next.png");
        orTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "or.png");
        p3Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "3.png");
        p4Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "4.png");
        p5Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "english.png");
        p6Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "spanish.png");
        p7Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "german.png");
        p8Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "french.png");
        p9Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "crossButton.png");
        p10Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "skins.png");
        askTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "ask.png");
        readTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "read.png");
        logoTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "logo.png");
        loadingTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "loading.png");
        noAdsTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "sendButton.png");
        rateUsTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "rateus.png");
        gameTextureAtlas2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1600, 1600,TextureOptions.DEFAULT);
        op1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas2, activity, "op1.png");
        op2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas2, activity, "op2.png");



        try {
            // Both atlases share one try block. If this build throws, gameTextureAtlas2 is neither
            // built nor loaded, and the exception is only logged.
            this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            this.menuTextureAtlas.load();
            this.gameTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            this.gameTextureAtlas2.load();


        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }
    private void loadGameFont() {
        FontFactory.setAssetBasePath("font/");
        final ITexture mainFontT = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Stroke font at 60 points with an orange fill and a 2-pixel black outline.
        // createStrokeFromAsset draws the outline into the same texture as the fill.
        gameFont = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontT,activity.getAssets(), "pipedream.ttf",60,true, Color.rgb(230, 131, 1), 2, Color.BLACK);
        gameFont.load();
    }
    private void loadGameBackground() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/background/");
        background2TextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 480,800, TextureOptions.BILINEAR);
        // The game background loads the same background2.png as the menu, but into its own atlas
        // and region.
        background2Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(background2TextureAtlas, activity, "background2.png",0, 0);
        background2TextureAtlas.load();
    }

    private void loadGameGraphics() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
        // Assigning this field makes later loadGameResources calls return early, even if the build
        // below throws.
        gameTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1600, 1600, TextureOptions.BILINEAR);
        shareTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "share.png");
        galleryTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "gallery.png");


        photoTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "photo.png");
        saveTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "save.png");
        moreTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "more.png");
        blackTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "blackText.png");
        whiteTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "whiteText.png");

        // minus and plus get a separate atlas with default texture options, so they are not
        // filtered like the bilinear gameTextureAtlas.
        gameTextureAtlas3 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1600, 1600,TextureOptions.DEFAULT);
        minusTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas3, activity, "minus.png");
        plusTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas3, activity, "plus.png");


        try {
            this.gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            this.gameTextureAtlas.load();
            this.gameTextureAtlas3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            this.gameTextureAtlas3.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }





    /**
     * Created when the class is initialized; getInstance returns this same object on every call.
     */
    public static final resourceManager rManager = new resourceManager();
    /**
     * Writes through getInstance() while the getter reads this, so both agree only when called on
     * rManager.
     */
    public void registerMyQuestions(boolean myQuestions) {
        getInstance().myQuestions = myQuestions;
    }

    public boolean getMyQuestions() {
        return myQuestions;
    }

    private boolean myQuestions = false;

    public void registerMenuScene(menuScene menu) {
        getInstance().menu = menu;
    }
    public menuScene getMenuScene(){
        return menu;
    }
    public Button skip;
    public static resourceManager getInstance(){
        return rManager;
    }

    public boolean nativeEnabled = true;
    /**
     * Defaults to 10 until setNumberAds stores another value.
     */
    private int numberAds = 10;
    public  void setNumberAds(int number){
        getInstance().numberAds = number;
    }
    public  int getNumberAds(){
        return numberAds;
    }
    /**
     * Turns an image file path into pictureTxte and returns the path of the saved copy, or null
     * when decoding or saving fails. On null, pictureTxte and its atlas keep their previous
     * values. The atlas is made from activity's texture manager, so prepareResourceManager must
     * have run.
     */
    public String createDynamicTextureFromSource(final String uri) {
        Random random = new Random();
        // nextInt(999999999) gives 0 to 999999998, so a result of 123456789 means the picture is
        // saved as 123456789.png.
        name = String.valueOf(random.nextInt(999999999));

        Bitmap myBitmap;

        // Full decode, not bounds only. RGB_565 stores 2 bytes per pixel with no alpha channel,
        // and inDither smooths the colour banding this reduced depth can cause.
        options.inJustDecodeBounds = false;
        options.inPreferredConfig=Bitmap.Config.RGB_565;
        options.inDither=true;

        myBitmap= BitmapFactory.decodeFile(new File(uri).getAbsolutePath(), options);
        // A file that cannot be read or decoded gives no picture.
        if (myBitmap == null) {
            return null;
        }

        // checkSizeBitmap resizes and rotates using the source file's EXIF tag, and saveBitmap
        // writes the result under the name chosen above.
        String BMPuri = saveBitmap(checkSizeBitmap(myBitmap, uri));
        if (BMPuri == null) {
            return null;
        }
        getBitmapRotation(BMPuri);
        // The largest bitmap checkSizeBitmap produces is 520 pixels on a side, so it always fits
        // at 0,0 in this 1024x1024 atlas. The previous picture's atlas is unloaded, as its
        // region is replaced in pictureTxte.
        BitmapTextureAtlas objectTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1024,1024, TextureOptions.BILINEAR);
        FileBitmapTextureAtlasSource bmpSource = FileBitmapTextureAtlasSource.create(new File(BMPuri));
        pictureTxte = BitmapTextureAtlasTextureRegionFactory.createFromSource(objectTextureAtlas,bmpSource, 0, 0);
        objectTextureAtlas.load();
        if (pictureTextureAtlas != null) {
            pictureTextureAtlas.unload();
        }
        pictureTextureAtlas = objectTextureAtlas;

        return BMPuri;
    }


    /**
     * Maps the EXIF orientation tag to degrees: ROTATE_90, ROTATE_180 and ROTATE_270 give 90, 180
     * and 270. Any other value, including flipped orientations or a missing tag (read as
     * ORIENTATION_NORMAL), gives 0, and an exception while reading the file is printed and also
     * gives 0.
     */
    private int getBitmapRotation(String BMPuri){
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(BMPuri);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90: rotation = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: rotation = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: rotation = 270; break;
            }

        } catch (Exception e) {e.printStackTrace();}
        return rotation;
    }

    /**
     * Scales to fixed sizes without keeping the aspect ratio, then applies the EXIF rotation. With
     * rotation 0, a 4000x3000 photo becomes 520x350 and a 3000x4000 one becomes 400x520. With any
     * rotation the photo is first scaled to 520x400, so a ROTATE_90 photo stored as 4000x3000 ends
     * as 400x520 after the turn. landscape records only whether the rotation was 0.
     */
    private Bitmap checkSizeBitmap(Bitmap myBitmap, String BMPuri) {
        Matrix matrix = new Matrix();
        matrix.postRotate(getBitmapRotation(BMPuri));
        float width = myBitmap.getWidth();
        float height = myBitmap.getHeight();

        Bitmap resized = null;

        // The EXIF tag is read a second time here. It agrees with the angle given to the matrix as
        // long as the file does not change between the two reads.
        if(getBitmapRotation(BMPuri) == 0){
            landscape = true;
            if (myBitmap.getWidth() > myBitmap.getHeight()) {
                width = 520;
                height = 350;
                resized = Bitmap.createScaledBitmap(myBitmap, (int) width, (int) height, true);


            } else {
                width = 400;
                height = 520;
                resized = Bitmap.createScaledBitmap(myBitmap, (int) width, (int) height, true);
            }
        }else{
            landscape = false;
            width = 520;
            height = 400;
            resized = Bitmap.createScaledBitmap(myBitmap, (int)width, (int)height, true);
        }

        // The matrix applies the rotation. At 0 degrees it is the identity, so the scaled size is
        // kept unchanged.
        Bitmap rotatedBitmap = Bitmap.createBitmap(resized, 0, 0, resized.getWidth(), resized.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    /**
     * Writes the bitmap as a PNG into an imagesToShare folder at the root of external storage,
     * named from the name field, and returns that file's path. path and extr name the same folder.
     * The returned path joins folder and file with '/', which is the separator on Android.
     */
    private String saveBitmap(Bitmap myBitmap) {
        String path = Environment.getExternalStorageDirectory().toString() + java.io.File.separator + "imagesToShare";
        OutputStream fOut = null;
        String extr = Environment.getExternalStorageDirectory() + java.io.File.separator + "imagesToShare";
        File folder = new File(extr);
        // The result of mkdirs is not checked. If the folder still does not exist, opening the
        // stream below throws and path becomes null.
        if(!folder.exists()){
            folder.mkdirs();
        }
        File file = new File(path, name + ".png"); // the File to save to
        path = path +"/"+name+".png";
        try {
            fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 does not change the written file.
            myBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut); // saving the Bitmap to a file as a PNG
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        } finally {
            // flush and close run in finally, so the stream is closed whether compress returned or
            // threw. An error while closing is printed but does not clear path.
            try{
                if(fOut!=null){
                    fOut.flush();
                    fOut.close(); // do not forget to close the stream
                }
            }catch (IOException e2){
                e2.printStackTrace();
            }
        }
        // When opening or compressing the file failed, no path is returned.
        return path;
    }
    private boolean allowSavePercentages = false;
    /**
     * Only the value 1 enables saving percentages; 0, 2 or any other int disables it.
     */
    public void setAllowSetPercentages(int allow){
        if(allow == 1){
            allowSavePercentages = true;
        }else {
            allowSavePercentages = false;
        }
    }
    public boolean getAllowPercentages(){
        return allowSavePercentages;
    }

    private boolean playInEnglish = false;
}
