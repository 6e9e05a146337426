/*
 * Static values shared across screens: the Age Booth folder on external storage, effect and
 * selection state, and the publisher name and privacy address that StartActivity opens.
 */
package com.belrelor.makemeold.free.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class Utility {

	/**
	 * Same folder that MyCreationActivity scans; the path ends with a slash.
	 */
	static String path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Age Booth/";
	public static final File appDirectory = new File(path);

	public static String effectType = "";
	static Bitmap bitmapFinal;

	public static int selectedPaper = 0;
	public static int selectedDesign = 0;

	public static final String DEV_ACC_NAME = "Sample Apps Studio";

	public static String privacy_policy = "https://privacy.example/policy";
	public static Uri myuri;


	public static String appFolder = Environment.getExternalStorageDirectory()
			+ "/";

}
