package com.ralvenex.itw.itwmj16hd;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ralvenex.itw.itwmj16hd";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "3.1.13.231031";
    public static final int VERSION_CODE = 66;
}
