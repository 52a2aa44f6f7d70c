package com.us.mystery.wheel.challenge;

/**
 * numberOfAnswers is defined as numberOfQuestions, so changing numberOfQuestions also changes it.
 */
public class gameConstants {
	
	//Camera
	public static final int cameraWidth = 480;
	/**
	 * Portrait camera, 480 wide by 800 high.
	 */
	public static final int cameraHeight = 800;
	
	// X Y position
	public static final int pX = 400;
	public static final int pY = 275;
	
	// Questions LEVEL
	public final static int easy_op1 = 2;
	/**
	 * Each difficulty sets op1 and op2 to the same value.
	 */
	public final static int easy_op2 = 2;
	public final static int medium_op1 = 4;
	public final static int medium_op2 = 4;
	public final static int hard_op1 = 8;
	public final static int hard_op2 = 8;
	
	// Number of questions left to be displayed
	public static final int numberOfQuestions = 9;
	
	// Number of possible answers
	public static final int numberOfAnswers = numberOfQuestions;
	
	// Number of images of puzzle pieces
	public static final int numberOfPuzzleImages = 5;
	
	/**
	 * Difficulty levels go from 1 up to 3.
	 */
	public final static int easy = 1;
	public final static int medium = 2;
	public final static int hard = 3;
	
	public final static int numberOfFailsAllowed = 3;
	
	public final static String priority = "priority";
	
	public final static String noAds = "noAds";
	public final static String adsTimeElapsed = "adsTimeElapsed";
}
