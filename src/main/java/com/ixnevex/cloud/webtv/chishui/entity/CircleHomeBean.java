/*
 * Topic with an id and content. The nested User's toString returns the nickname, which
 * ArrayAdapter rows display.
 */
package com.ixnevex.cloud.webtv.chishui.entity;

public class CircleHomeBean {

    public int id;
    public String content;

    public static class User {

        public String username;
        public String nickName;

        @Override
        public String toString() {
            return nickName;
        }
    }
}
