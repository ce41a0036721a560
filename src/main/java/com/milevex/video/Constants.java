/*
 * Shared constants: a software name, three language codes, preference keys for language and music
 * settings, and one mutable static flag for locale changes.
 */
package com.milevex.video;

public class Constants{
	public static final String SOFTWARE_NAME = "AFUPLAYER";//系统名称

	public static final int LANGUAGE_ENGLISH = 0;
	public static final int LANGUAGE_CHINESE = 1;
	public static final int LANGUAGE_TRAIDTION_CHINESE = 2;// 繁体中文

	public final static String PREF_LANGUAGE = "LANGUAGE";

	public final static String PRE_AUTHOR_HOMETOWN_MUSIC = "AUTHORHOMETOWNMUSIC";
	public final static String PRE_BUTTON_MUSIC = "BUTTONMUSIC";
	
	public static boolean isChangleLocale = true;
}
