/*
 * Latest version info; versionCode is compared with the installed app's versionCode.
 */
package com.ixnevex.cloud.webtv.chishui.entity;

public class VersionBean {

    public int versionCode;
    public String versionName;
    public String notes;
}
