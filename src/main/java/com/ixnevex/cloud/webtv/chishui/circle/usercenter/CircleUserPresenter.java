/*
 * Sits between CircleUserActivity and CircleUserModel: request methods go straight to the model it
 * creates, and the model's asynchronous callbacks come back here to be forwarded to the view. It
 * holds no state beyond the two references, so any call order is accepted.
 */
package com.ixnevex.cloud.webtv.chishui.circle.usercenter;

import com.ixnevex.cloud.webtv.chishui.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.chishui.entity.CircleUCenterBean;

import java.util.List;

public class CircleUserPresenter implements CircleUserContract.CircleUserPresenter {

    private CircleUserActivity mView;
    private CircleUserModel mModel;

    /**
     * Creates its own model and hands it this presenter, so each presenter has its own model
     * reporting back to it.
     */
    public CircleUserPresenter(CircleUserActivity view) {
        mView = view;
        mModel = new CircleUserModel(this);
    }

    @Override
    public void getCenterInfo(String username, String dstUsername, String lastId) {
        mModel.getCenterInfo(username, dstUsername, lastId);
    }

    @Override
    public void getMoreInfo(String username, String dstUsername, String lastId) {
        mModel.getMoreInfo(username, dstUsername, lastId);
    }

    @Override
    public void doBlock(String dstUsername) {
        mModel.doBlock(dstUsername);
    }

    @Override
    public void undoBlock(String dstUsername) {
        mModel.undoBlock(dstUsername);
    }

    @Override
    public void getSuccess(CircleUCenterBean bean) {
        mView.getSuccess(bean);
    }

    @Override
    public void setMoreInfo(List<CircleHomeBean> beanList) {
        mView.setMoreInfo(beanList);
    }

    /**
     * Maps the model's numeric codes to view methods: 0 is a network failure loading the page, 1 a
     * server-reported page failure, 2 any failure loading more topics, 3 no more topics. Any other
     * code is ignored, since there is no default branch.
     */
    @Override
    public void getError(int code, String msg) {
        switch (code) {
            case 0:
                mView.getNetError(msg);
                break;
            case 1:
                mView.getError(msg);
                break;
            case 2:
                mView.showMessage(msg);
                break;
            case 3:
                mView.showLog(msg);
                break;
        }
    }

    @Override
    public void doFollow(String dstUserName) {
        mModel.doFollow(dstUserName);
    }

    @Override
    public void undoFollow(String dstUserName) {
        mModel.undoFollow(dstUserName);
    }

    @Override
    public void followSuccess(String msg) {
        mView.followSuccess(msg);
    }

    @Override
    public void followError(String msg) {
        mView.followError(msg);
    }

    @Override
    public void unFollowSuccess(String msg) {
        mView.unFollowSuccess(msg);
    }

    @Override
    public void unFollowError(String msg) {
        mView.unFollowError(msg);
    }

    @Override
    public void blockSuccess(String msg) {
        mView.blockSuccess(msg);
    }

    @Override
    public void blockError(String msg) {
        mView.blockError(msg);
    }

    @Override
    public void unBlockSuceess(String msg) {
        mView.unBlockSuceess(msg);
    }

    @Override
    public void unBlockError(String msg) {
        mView.unBlockError(msg);
    }

    @Override
    public void checkShield(String dstUsername) {
        mModel.checkShield(dstUsername);
    }

    /**
     * Code 1 means messaging is allowed and calls checkPass without the text; code 0 passes the
     * refusal or failure text to checkUnPass; any other code does nothing.
     */
    @Override
    public void checkResult(int code, String msg) {
        switch (code) {
            case 0:
                mView.checkUnPass(msg);
                break;
            case 1:
                mView.checkPass();
                break;
        }
    }
}
