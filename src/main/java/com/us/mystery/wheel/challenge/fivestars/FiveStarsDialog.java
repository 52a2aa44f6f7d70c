/*
 * Builds and shows one of four AlertDialog variants: a star-rating prompt gated by a persisted
 * "disabled" flag, the same prompt without that gate, a forced-review prompt, and a dark dialog
 * whose positive button may show a rewarded ad. Every show method rebuilds the dialog, replacing
 * alertDialog, and sets isStandard and isForced so that the shared onClick branches on the variant
 * built last. Ratings at or above upperBound open the store listing; lower ratings show a toast
 * and reveal a text field held by resourceManager. Persistent state is a disabled flag and an
 * access counter, both kept in app-private SharedPreferences named after the package.
 */
package com.us.mystery.wheel.challenge.fivestars;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.us.mystery.wheel.challenge.R;
import com.us.mystery.wheel.challenge.gameActivity;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;

public class FiveStarsDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    private static final String TAG = FiveStarsDialog.class.getSimpleName();

    //preference keys
    private static final String SP_DISABLED = "disabled";
    /**
     * Counter that showAfter increments and the negative button resets to 0.
     */
    private static final String SP_NUM_OF_ACCESS = "numOfAccess";

    private static final String DEFAULT_TITLE = "Rate this app";
    private static final String DEFAULT_TEXT = "How much do you love our app?";
    private static final String DEFAULT_NEVER = "Never";
    private static final String DEFAULT_NEGATIVE = "Not Now";
    private static final String DEFAULT_POSITIVE = "Ok";



    //things to customize the dialog
    private String supportEmail;
    /**
     * When true, confirming a high rating with the positive button does not open the store.
     */
    private boolean isForceMode = false;
    private String title = null;
    private String rateText = null;
    /**
     * Rating threshold compared with >=. With 4, ratings of 4 or 5 count as positive and 3.5
     * counts as negative. It is read when a rating arrives, so changing it affects a dialog
     * already shown.
     */
    private int upperBound = 4;
    /**
     * When true, every dismissal of the dialog loads the menu scene (see onDismiss).
     */
    private boolean isBackButton=false;

    //dialog components
    private View dialogView;
    private RatingBar ratingBar;
    private TextView contentTextView;
    private AlertDialog alertDialog;

    /**
     * Set by buildStandard and cleared by the other builds, so onClick handles the dialog last
     * built.
     */
    private boolean isStandard=false;
    resourceManager res = resourceManager.getInstance();

    //context variables
    private final Context context;
    /**
     * Same preferences file that disable() opens, so the flag it writes is what show() and
     * isDisabled() read.
     */
    SharedPreferences sharedPrefs;

    //my listeners
    private ReviewListener reviewListener;
    private NegativeReviewListener negativeReviewListener;
    private DimissListener dimissListener;
    private gameActivity activity;


    /**
     * Set by buildByForce and cleared by build and buildByClick. While set, onClick skips all
     * handling.
     */
    private boolean isForced =false;


	/**
     * public constructor
     */
    public FiveStarsDialog(Context context, String email,boolean backButton, gameActivity a) {
    	// The constructor only stores its arguments and opens the preferences; no dialog exists
    	// until a show method calls one of the builds.
    	this.activity=a;


    	this.context = context;
        this.sharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.supportEmail = email;
        this.isBackButton=backButton;
    }


    /**
     * build the dialog
     */
    @SuppressLint("NewApi")
	private void build() {
        // Clearing both flags makes onClick use its rating-prompt branch for this dialog.
        isStandard = false;
        isForced = false;

        //the dialog view
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // Title and text fall back to string resources only when setTitle or setRateText left them
        // null.
        dialogView = LayoutInflater.from(context).inflate(R.layout.stars, null);



        //build components
        String titleToAdd = title == null ? context.getString(R.string.default_title) : title;
        String rateTextToAdd = rateText == null ? context.getString(R.string.default_text) : rateText;

        contentTextView = (TextView) dialogView.findViewById(R.id.text_content);
        contentTextView.setText(rateTextToAdd);




        ratingBar = (RatingBar) dialogView.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Any rating change acts at once, so choosing a star both decides the outcome and
				// closes the dialog without the buttons.
				Log.d(TAG, "Rating changed : " + rating);
		        	Answers.getInstance().logCustom(new CustomEvent("Rating").putCustomAttribute("Rate", rating));


				if (rating >= upperBound) {
                    Toast.makeText(context, context.getString(R.string.review_positive), Toast.LENGTH_LONG).show();
					// Disabling on both branches means a dialog from show() is not shown again
					// once any rating is chosen.
					disable();
					openMarket();

                    if(reviewListener!=null){
                        reviewListener.onReview((int) ratingBar.getRating());
                    }

					// Dismissing triggers onDismiss, which may load the menu scene.
					alertDialog.dismiss();


                } else {
                    Toast.makeText(context, context.getString(R.string.review_negative), Toast.LENGTH_LONG).show();
                    disable();



                    alertDialog.dismiss();
                    // A low rating reveals resourceManager's edText3 field instead of sending
                    // mail.
                    resourceManager.getInstance().edText3.setVisibility(View.VISIBLE);

                }
			}
		});


        //build the dialog
        alertDialog = builder.setTitle(titleToAdd)
                .setView(dialogView)
                .setNegativeButton(context.getString(R.string.default_negative), this)
                .setPositiveButton(context.getString(R.string.default_positive), this)
                .setNeutralButton(context.getString(R.string.default_never), this)
                .setOnDismissListener(this)
                .create();





    }





    /**
     * build the dialog
     */
    @SuppressLint("NewApi")
	private void buildByClick() {
        // Same dialog as build() except that a rating never sets the disabled flag, the analytics
        // event name differs, and there is no neutral "Never" button.
        isStandard = false;
        isForced = false;

        //the dialog view
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialogView = LayoutInflater.from(context).inflate(R.layout.stars, null);



        //build components
        String titleToAdd = title == null ? context.getString(R.string.default_title) : title;
        String rateTextToAdd = rateText == null ? context.getString(R.string.default_text) : rateText;

        contentTextView = (TextView) dialogView.findViewById(R.id.text_content);
        contentTextView.setText(rateTextToAdd);




        ratingBar = (RatingBar) dialogView.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				Log.d(TAG, "Rating changed : " + rating);
		        	Answers.getInstance().logCustom(new CustomEvent("Rating By Click").putCustomAttribute("Rate", rating));


				if (rating >= upperBound) {
                    Toast.makeText(context, context.getString(R.string.review_positive), Toast.LENGTH_LONG).show();
					openMarket();

                    if(reviewListener!=null){
                        reviewListener.onReview((int) ratingBar.getRating());
                    }

					alertDialog.dismiss();


                } else {
                    Toast.makeText(context, context.getString(R.string.review_negative), Toast.LENGTH_LONG).show();



                    alertDialog.dismiss();
                    resourceManager.getInstance().edText3.setVisibility(View.VISIBLE);

                }
			}
		});


        //build the dialog
        alertDialog = builder.setTitle(titleToAdd)
                .setView(dialogView)
                .setNegativeButton(context.getString(R.string.default_negative), this)
                .setPositiveButton(context.getString(R.string.default_positive), this)
                .setOnDismissListener(this)
                .create();





    }

    /**
     * Builds the dark dialog from the noads layout with no rating bar. It sets isStandard, so
     * onClick routes its buttons to the ad branch whatever isForced holds.
     */
    @SuppressLint("NewApi")
	private void buildStandard() {

    	isStandard = true;

        //the dialog view
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        dialogView = LayoutInflater.from(context).inflate(R.layout.noads, null);



        //build components
        String titleToAdd = title == null ? context.getString(R.string.removeAds) : title;
        // Without custom strings, the title and the body both use the removeAds resource.
        String rateTextToAdd = rateText == null ? context.getString(R.string.removeAds) : rateText;

        contentTextView = (TextView) dialogView.findViewById(R.id.text_content);
        contentTextView.setText(rateTextToAdd);


        //build the dialog
        alertDialog = builder.setTitle(titleToAdd)
                .setView(dialogView)
                .setNegativeButton(context.getString(R.string.default_negative), this)
                .setPositiveButton(context.getString(R.string.default_positive), this)
                .setOnDismissListener(this)
                .create();






    }



    /**
     * Forced-review prompt: isForced makes onClick ignore the buttons, so only the rating bar
     * acts. No branch here writes the disabled flag.
     */
    @SuppressLint("NewApi")
    private void buildByForce() {

        //prerequisites
        isForced = true;
        isStandard = false;

        //the dialog view
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialogView = LayoutInflater.from(context).inflate(R.layout.stars, null);



        //build components
        String titleToAdd = title == null ? context.getString(R.string.forcedreview_title) : title;
        String rateTextToAdd = rateText == null ? context.getString(R.string.forcedreview_desc) : rateText;

        contentTextView = (TextView) dialogView.findViewById(R.id.text_content);
        contentTextView.setText(rateTextToAdd);




        ratingBar = (RatingBar) dialogView.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				Log.d(TAG, "Rating changed : " + rating);

				if (rating >= upperBound) {
                    Toast.makeText(context, context.getString(R.string.review_positive), Toast.LENGTH_LONG).show();
					openMarket();

                    // A high rating also tells the menu scene to remove its forced reviews.
                    res.getMenuScene().removeForcedReviews();

                    if(reviewListener!=null){
                        reviewListener.onReview((int)ratingBar.getRating());
                    }

					alertDialog.dismiss();


                } else {
                    Toast.makeText(context, context.getString(R.string.review_negative), Toast.LENGTH_LONG).show();
                    alertDialog.dismiss();
                    resourceManager.getInstance().edText3.setVisibility(View.VISIBLE);

                }
			}
		});


        //build the dialog
        alertDialog = builder.setTitle(titleToAdd)
                .setView(dialogView)
                .setNegativeButton(context.getString(R.string.default_negative), this)
                .setPositiveButton(context.getString(R.string.default_positive), this)
                .setOnDismissListener(this)
                .create();




        Drawable background = alertDialog.getWindow().getDecorView().getBackground();
        // The multiplier's RGB channels are zero, so the original color is dropped and every pixel
        // of the window background takes the added color.
        LightingColorFilter lightingColorFilter =  new LightingColorFilter(0xFF000000, 0xFF9C4F);
        background.setColorFilter(lightingColorFilter);


    }

    /**
     * disable the dialog
     */
    private void disable() {
        //write sharedPrefrences
        SharedPreferences shared = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(SP_DISABLED, true);
        // apply() writes in the background, but later reads through the same SharedPreferences see
        // the new value at once.
        editor.apply();
    }

    /**
     * open Google Play
     */
    private void openMarket() {
        String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
	    // The market: scheme needs a store app; if no activity handles it, the browser URL for the
	    // same package is opened instead.
	    try {
	        context.startActivity(new Intent(Intent.ACTION_VIEW,
	        		Uri.parse("market://details?id=" + appPackageName)));
	    }
	    catch (ActivityNotFoundException anfe) {
	        context.startActivity(new Intent(Intent.ACTION_VIEW,
	        		Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
	    }
    }

    /**
     * send email
     */
    private void sendEmail() {

        // Pre-fills the recipient and a subject that contains the package name, then lets the user
        // pick an app from a chooser.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/email");
        emailIntent .putExtra(Intent.EXTRA_EMAIL, new String[] { supportEmail });
        emailIntent .putExtra(Intent.EXTRA_SUBJECT, "App Report (" + context.getPackageName() + ")");
        emailIntent .putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }


    /**
     * show dialog unless it has been disabled
     */
    public void show() {

    	// The event is logged even when the disabled flag stops the dialog from showing.
    	Answers.getInstance().logCustom(new CustomEvent("FiveStars Shown"));

    	boolean isDisabled = sharedPrefs.getBoolean(SP_DISABLED, false);

    	if (!isDisabled) {

            build();

            // Any exception from showing is swallowed, so a failure leaves nothing on screen and
            // reports nothing.
            try{
                alertDialog.show();
            }catch(Exception e){}

    	}
    }



    /**
     * Always shows the rating dialog, ignoring the disabled flag and the access counter.
     */
    public void showByClick() {

    	Answers.getInstance().logCustom(new CustomEvent("FiveStars Shown By Click"));

            buildByClick();

            try{
                alertDialog.show();
            }catch(Exception e){}

    }

    /**
     * show dialog without conditions - ignoring times of access and disabled
     */
    public void showStandard() {


        buildStandard();

            try{
                alertDialog.show();
            }catch(Exception e){}


    }

    /**
     * Shows the forced-review dialog without checking the disabled flag.
     */
    public void showForceReviews()
    {
        buildByForce();

            try{
                alertDialog.show();
            }catch(Exception e){}

    }



    /**
     * check if need to disable
     */
    public boolean isDisabled() {
        return sharedPrefs.getBoolean(SP_DISABLED, false);
    }



    /**
     * show the dialog after i accure <code>numberOfAccess</code> to this dialog
     * @param numberOfAccess number of requires to show the dialog
     */
    public void showAfter(int numberOfAccess) {
        // The dialog is built even when the threshold is not yet reached; show() builds it again.
        build();



        SharedPreferences.Editor editor = sharedPrefs.edit();
        int numOfAccess = sharedPrefs.getInt(SP_NUM_OF_ACCESS, 0);
        // Pre-increment stores the new count and compares it. With numberOfAccess 3, calls store
        // 1, 2, 3 and show only on the third. The counter keeps rising afterward, so every later
        // call shows too, until the flag is set or the counter is reset.
        editor.putInt(SP_NUM_OF_ACCESS, ++numOfAccess);
        editor.apply();

        if (numOfAccess >= numberOfAccess) {
            show();
        }
    }

    //***********************************************
    //******* DialogInterface.OnClickListener ********
    //***********************************************

    @Override
	public void onClick(DialogInterface dialogInterface, int which) {
        // The flags describe the dialog built last, and each alertDialog belongs to one build, so
        // the branch matches the dialog the user is tapping.
        if(isStandard){

            if (which == DialogInterface.BUTTON_POSITIVE) {


                // The rewarded ad is shown only when res.getGameScene() returns null.
                if(res.getGameScene()==null){

                	// The rewarded ad is requested only when no game scene exists; otherwise the
                	// dialog just hides.
                	res.activity.showAdMobReward();

                }

                alertDialog.hide();
            }
            if (which == DialogInterface.BUTTON_NEUTRAL) {

                Log.e("a","neutral");
            }
            if (which == DialogInterface.BUTTON_NEGATIVE) {

                Log.e("a","negative");
                alertDialog.hide();

            }

        }else{
            // Forced dialogs skip all button handling here.
            if(!isForced) {
                if (which == DialogInterface.BUTTON_POSITIVE) {


                    // Positive button: a rating below the threshold goes to the negative-review
                    // listener or, when none is set, to a support email. A higher rating opens the
                    // store unless force mode is on. Either way the dialog is then disabled.
                    if (ratingBar.getRating() < upperBound) {
                        //                 send support mail
                        if (negativeReviewListener == null) {
                            sendEmail();
                        } else {
                            //            negative review
                            negativeReviewListener.onNegativeReview((int) ratingBar.getRating());
                        }

                    } else {
                        if (!isForceMode)
                            openMarket();
                    }
                    disable();

                    if (reviewListener != null) {
                        reviewListener.onReview((int) ratingBar.getRating());

                    }
                }
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    // The neutral "Never" button appears only in build() and only sets the
                    // disabled flag.
                    disable();
                }
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    //reset the access counter
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    // "Not Now" restarts the showAfter count. After it, showAfter(3) needs three
                    // more calls before the dialog shows.
                    editor.putInt(SP_NUM_OF_ACCESS, 0);
                    editor.apply();
                }

                alertDialog.hide();
            }
        }

    }


    //**********************************
    //******* fluent properties ********
    //**********************************

    public FiveStarsDialog setTitle(String title) {
        // The setters return this for chaining. Title and text take effect only at the next build.
        this.title = title;
        return this;
    }

    public FiveStarsDialog setSupportEmail(String email) {
        this.supportEmail = email;
        return this;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean isForceMode) {
        this.isForceMode = isForceMode;
        return this;
    }

    public FiveStarsDialog setUpperBound(int bound) {
        // No range check: a bound above the bar's maximum makes every rating negative, and 0 makes
        // every rating positive.
        this.upperBound = bound;
        return this;
    }


    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener negativeReviewListener) {
        this.negativeReviewListener = negativeReviewListener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
        return this;
    }

    public FiveStarsDialog setDimissListener(DimissListener dimissListener) {
        this.dimissListener = dimissListener;
        return this;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, including those triggered by the rating listeners. It
        // dismisses the current alertDialog again and, if isBackButton is set, loads the menu
        // scene.
        alertDialog.dismiss();
        if(isBackButton){
            sceneManager.getSceneInstance().loadMenuScene();
        }
    }
}
