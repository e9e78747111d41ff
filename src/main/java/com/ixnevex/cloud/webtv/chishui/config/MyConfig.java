package com.ixnevex.cloud.webtv.chishui.config;

public class MyConfig {

    /** The signed-in user's name, set by sign-in; empty when nobody is signed in. */
    public static String userName = "";
}
