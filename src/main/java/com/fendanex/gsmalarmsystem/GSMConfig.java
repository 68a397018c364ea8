/*
 * Shared SharedPreferences names and keys: two preference file names, the string keys stored in
 * them, and the int codes for language and font size.
 */
package com.fendanex.gsmalarmsystem;

public class GSMConfig {
    public static final String CONFIG = "config.xml";
    public static final String DEVICE_NAME = "device_name";
    public static final String DEVICE_NUMBER = "device_number";
    public static final int FONT_LARGER = 1;
    public static final int FONT_MEDIUM = 2;
    public static final String FONT_SIZE = "font_size";
    public static final int FONT_SMALL = 3;
    /**
     * ChooseLanguageActivity stores 1 or 2 under LANGUAGE, depending on which button is pressed.
     */
    public static final int GSM_ENGLISH = 2;
    public static final int GSM_SIMPLIFIED_CHINESE = 1;
    public static final String ISFIRST = "isFirst";
    public static final String LANGUAGE = "language";
    public static final String PASSWORD = "password";
    public static final String SP_USERCONFIG = "SP_USERCONFIG";
    public static final String USER_NAME = "user_name";
}
