package com.ixnevex.cloud.webtv.chishui.config;

public class MyConfig {

    /** Empty: not signed in. */
    public static String userName = "";
}
