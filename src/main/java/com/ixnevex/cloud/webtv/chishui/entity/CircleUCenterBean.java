/*
 * Profile fields for the profile screen: nickname, counts, follow and block flags, and the first
 * topic page.
 */
package com.ixnevex.cloud.webtv.chishui.entity;

import java.util.List;

public class CircleUCenterBean {

    public String nickName;
    public int followCount;
    public int fansCount;
    public boolean follow;
    public boolean block;
    public List<CircleHomeBean> topics;
}
