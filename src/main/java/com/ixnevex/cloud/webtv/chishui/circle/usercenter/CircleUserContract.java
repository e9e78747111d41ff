/*
 * MVP contract for the profile screen. CircleUserModel lists the requests and CircleUserResult the
 * outcomes. The view adds text-only error, message, log and shield-check callbacks, while the
 * presenter takes both the request and result sides plus entry points that carry a numeric server
 * code.
 */
package com.ixnevex.cloud.webtv.chishui.circle.usercenter;

import com.ixnevex.cloud.webtv.chishui.entity.*;

import java.util.List;

public interface CircleUserContract {

    /**
     * Requests the view can make. lastId is the paging cursor, and the view sends "0" for the
     * first page.
     */
    interface CircleUserModel {
        void getCenterInfo(String username, String dstUsername, String lastId);

        void getMoreInfo(String username, String dstUsername, String lastId);

        void doFollow(String dstUserName);

        void undoFollow(String dstUserName);

        void doBlock(String dstUsername);

        void undoBlock(String dstUsername);

        /**
         * Its outcome reaches the view through checkPass or checkUnPass, not through the result
         * interface.
         */
        void checkShield(String dstUsername);
    }

    /** What the presenter hands on to the view as it is. */
    interface CircleUserResult {
        void getSuccess(CircleUCenterBean bean);

        void setMoreInfo(List<CircleHomeBean> beanList);

        void followSuccess(String msg);

        void followError(String msg);

        void unFollowSuccess(String msg);

        void unFollowError(String msg);

        void blockSuccess(String msg);

        void blockError(String msg);

        void unBlockSuceess(String msg);

        void unBlockError(String msg);
    }

    interface CircleUserView extends CircleUserResult {
        void getNetError(String msg);

        void getError(String msg);

        void showMessage(String msg);

        void showLog(String msg);

        void checkPass();

        void checkUnPass(String msg);
    }

    interface CircleUserPresenter extends CircleUserModel, CircleUserResult {
        /**
         * Takes the raw server code along with the message, unlike the view's getError, which gets
         * only text.
         */
        void getError(int code, String msg);

        /**
         * Same shape for the shield check, whose view side is split into checkPass and
         * checkUnPass.
         */
        void checkResult(int code, String msg);
    }
}
