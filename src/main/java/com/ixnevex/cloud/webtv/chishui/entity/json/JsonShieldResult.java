/*
 * Response envelope for the message check. Its defriend and gag flags are read through getters
 * because the fields are private.
 */
package com.ixnevex.cloud.webtv.chishui.entity.json;

import com.ixnevex.cloud.webtv.chishui.base.BaseBean;

public class JsonShieldResult extends BaseBean<JsonShieldResult.Data> {

    public static class Data {

        private boolean defriend;
        private boolean gag;

        public boolean isDefriend() {
            return defriend;
        }

        public boolean isGag() {
            return gag;
        }
    }
}
