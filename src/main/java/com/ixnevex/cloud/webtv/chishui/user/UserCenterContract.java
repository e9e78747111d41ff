/*
 * Declares a model-view-presenter contract for a user center that covers version comparison,
 * sending a code to a phone number, and loading follow and fan lists. Each request method returns
 * nothing. The presenter declares each request together with its result callbacks, and the view
 * declares those same callbacks.
 */
package com.ixnevex.cloud.webtv.chishui.user;

import com.ixnevex.cloud.webtv.chishui.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.chishui.entity.VersionBean;

import java.util.List;

public interface UserCenterContract {

    interface UserCenterModel {
        void compareVersion();

        void sendCode(String phone);

        void getFollow();

        void getFans();
    }

    interface UserCenterView {
        void versionSuccess(VersionBean versionBean);

        void versionError(String msg);

        void sendSuccess(String msg);

        void sendError(String msg);

        /**
         * Follow and fan lists share the same user element type.
         */
        void setFollow(List<CircleHomeBean.User> list);

        void setFans(List<CircleHomeBean.User> list);
    }

    /**
     * Every callback here has the same signature as its counterpart on the view.
     */
    interface UserCenterPresenter {
        void compareVersion();

        void versionSuccess(VersionBean versionBean);

        void versionError(String msg);

        void sendCode(String phone);

        void sendSuccess(String msg);

        void sendError(String msg);

        void getFollow();

        void setFollow(List<CircleHomeBean.User> list);

        void getFans();

        void setFans(List<CircleHomeBean.User> list);
    }

}
