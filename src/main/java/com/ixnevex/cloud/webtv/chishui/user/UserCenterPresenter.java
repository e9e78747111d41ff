/*
 * Pass-through presenter between UserCenterActivity and UserCenterModel: view requests go to the
 * model and model results go to the view unchanged. It creates the model itself and hands it this,
 * so each holds the other.
 */
package com.ixnevex.cloud.webtv.chishui.user;

import com.ixnevex.cloud.webtv.chishui.entity.*;

import java.util.List;

public class UserCenterPresenter implements UserCenterContract.UserCenterPresenter {

    private UserCenterActivity mView;
    private UserCenterModel mModel;

    public UserCenterPresenter(UserCenterActivity view) {
        mView = view;
        // Every model result calls back into this presenter, which forwards it to mView.
        mModel = new UserCenterModel(this);
    }

    @Override
    public void compareVersion() {
        mModel.compareVersion();
    }

    @Override
    public void versionSuccess(VersionBean versionBean) {
        mView.versionSuccess(versionBean);
    }

    @Override
    public void versionError(String msg) {
        mView.versionError(msg);
    }

    @Override
    public void sendCode(String phone) {
        mModel.sendCode(phone);
    }

    @Override
    public void sendSuccess(String msg) {
        mView.sendSuccess(msg);
    }

    @Override
    public void sendError(String msg) {
        mView.sendError(msg);
    }

    @Override
    public void getFollow() {
        mModel.getFollow();
    }

    @Override
    public void setFollow(List<CircleHomeBean.User> list) {
        mView.setFollow(list);
    }

    @Override
    public void getFans() {
        mModel.getFans();
    }

    @Override
    public void setFans(List<CircleHomeBean.User> list) {
        mView.setFans(list);
    }
}
