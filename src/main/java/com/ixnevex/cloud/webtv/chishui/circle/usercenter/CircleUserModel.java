/*
 * Drives a user's profile page against the circle service: loading the profile with its first
 * topics, paging more topics, following and unfollowing, blocking and unblocking, and checking
 * whether the current user may message the target. Every method follows the same path: it stamps
 * the current time, builds a key and URL from that stamp, encrypts a form-style request string
 * naming the action, posts the bytes, and turns the typed reply into one call on the presenter.
 * The presenter is the only state the methods share. Each request runs on its own, so replies can
 * reach the presenter in any order.
 */
package com.ixnevex.cloud.webtv.chishui.circle.usercenter;

import android.util.Log;

import com.ixnevex.cloud.webtv.chishui.base.BaseBean;
import com.ixnevex.cloud.webtv.chishui.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.chishui.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.chishui.common.AppContext;
import com.ixnevex.cloud.webtv.chishui.config.MyConfig;
import com.ixnevex.cloud.webtv.chishui.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.chishui.entity.json.JsonCircleUCenter;
import com.ixnevex.cloud.webtv.chishui.entity.json.JsonShieldResult;
import com.ixnevex.cloud.webtv.chishui.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.chishui.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 个人主页
 *
 */
public class CircleUserModel implements CircleUserContract.CircleUserModel {

    /**
     * Receives every result and error. It is set only by the constructor, so it must be non-null
     * before any request's callback runs.
     */
    private CircleUserPresenter mPresenter;

    public CircleUserModel(CircleUserPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Loads the target's profile. A transport failure gives getError kind 0. A code of 200 hands
     * the whole data object to getSuccess. Any other code gives kind 1 with the message mapped
     * from that code.
     */
    @Override
    public void getCenterInfo(String username, String dstUsername, String lastId) {
        //生成时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The pattern yields a 17-digit string, from the four-digit year down to three-digit
        // milliseconds. A new formatter is made on each call because SimpleDateFormat instances
        // are not thread-safe to share.
        String time = sdf.format(new Date());
        //DES key
        String desKey = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String path = "http://circle-api.example/api?timestamp=" + time;
        //DES加密请求内容
        String reqContent = "siteId=167&method=ucenter&username=" + MyConfig.userName + "&dstUserName=" + dstUsername + "&lastTopicId=" + lastId;
        // The encrypted bytes are posted as the raw body under a JSON media type. The callback is
        // built with desKey, so the reply is handled with the key of this same request.
        OkHttpUtils
                .postByte()
                .url(path)
                .tag(AppContext.getContext())
                .content(DESedeUtil.encryptMode(desKey, reqContent))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleUCenter>(new JsonGenericsSerializator(), desKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Concatenating with an empty string logs the text null instead of passing
                        // a null message when the exception carries none.
                        Log.e("error_http", "" + e.getMessage());
                        // Kind 0 marks a network failure on the first load, kept apart from kind 1
                        // for a code the server returned.
                        mPresenter.getError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleUCenter response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.getSuccess(response.getData());
                        } else {
                            mPresenter.getError(1, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Pages further topics after lastId. A transport failure and a non-200 code both give kind 2.
     * A 200 reply with no topics gives kind 3. Only a non-empty list reaches setMoreInfo.
     */
    @Override
    public void getMoreInfo(String username, String dstUsername, String lastId) {
        //生成时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        //DES key
        String desKey = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String path = "http://circle-api.example/api?timestamp=" + time;
        //DES加密请求内容
        String reqContent = "siteId=167&method=moreUserTopic&username=" + MyConfig.userName + "&dstUserName=" + dstUsername + "&lastTopicId=" + lastId;
        OkHttpUtils
                .postByte()
                .url(path)
                .tag(AppContext.getContext())
                .content(DESedeUtil.encryptMode(desKey, reqContent))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleHome>(new JsonGenericsSerializator(), desKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        mPresenter.getError(2, "网络异常，获取失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleHome response, int id) {
                        if (response.getCode() == 200) {
                            // A null or empty list ends the feed; it is not a failed request. For
                            // example, a 200 reply whose data has size 0 gives getError(3, "no
                            // more"), which lets the presenter tell the end of paging apart from
                            // kind 2.
                            if (response.getData() == null || response.getData().size() <= 0) {
                                mPresenter.getError(3, "no more");
                            } else {
                                mPresenter.setMoreInfo(response.getData());
                            }
                        } else {
                            mPresenter.getError(2, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Follows the target user. The request key here is dstUsername with a lower-case n, unlike the
     * profile calls. Success always sends the fixed message; failure sends either the network text
     * or the message mapped from the code.
     */
    @Override
    public void doFollow(String dstUserName) {
        //生成时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        //DES key
        String desKey = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String path = "http://circle-api.example/api?timestamp=" + time;
        //DES加密请求内容
        String reqContent = "siteId=167&method=follow&username=" + MyConfig.userName + "&dstUsername=" + dstUserName;
        OkHttpUtils
                .postByte()
                .url(path)
                .tag(AppContext.getContext())
                .content(DESedeUtil.encryptMode(desKey, reqContent))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), desKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        mPresenter.followError("网络异常，关注失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Only code 200 counts as success. Every other code goes through
                        // LoginUtils.getCircleMessage to get the text shown.
                        if (response.getCode() == 200) {
                            mPresenter.followSuccess("关注成功！");
                        } else {
                            mPresenter.followError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Unfollows the target, using the same request shape and reply handling as doFollow with
     * method unfollow and the unFollow presenter calls.
     */
    @Override
    public void undoFollow(String dstUserName) {
        //生成时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        //DES key
        String desKey = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String path = "http://circle-api.example/api?timestamp=" + time;
        //DES加密请求内容
        String reqContent = "siteId=167&method=unfollow&username=" + MyConfig.userName + "&dstUsername=" + dstUserName;
        OkHttpUtils
                .postByte()
                .url(path)
                .tag(AppContext.getContext())
                .content(DESedeUtil.encryptMode(desKey, reqContent))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), desKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        mPresenter.unFollowError("网络异常，取关失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.unFollowSuccess("取关成功！");
                        } else {
                            mPresenter.unFollowError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Blocks the target with method block. The outcome goes to blockSuccess or blockError, split
     * as in doFollow: code 200 against any other code or a network failure.
     */
    @Override
    public void doBlock(String dstUsername) {
        //生成时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        //DES key
        String desKey = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String path = "http://circle-api.example/api?timestamp=" + time;
        //DES加密请求内容
        String reqContent = "siteId=167&method=block&username=" + MyConfig.userName + "&dstUsername=" + dstUsername;
        OkHttpUtils
                .postByte()
                .url(path)
                .tag(AppContext.getContext())
                .content(DESedeUtil.encryptMode(desKey, reqContent))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), desKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        mPresenter.blockError("网络异常，屏蔽失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.blockSuccess("您已屏蔽该用户！");
                        } else {
                            mPresenter.blockError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Removes a block with method unblock. Success goes to the presenter's unBlockSuceess, spelled
     * as it is declared, and every failure goes to unBlockError.
     */
    @Override
    public void undoBlock(String dstUsername) {
        //生成时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        //DES key
        String desKey = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String path = "http://circle-api.example/api?timestamp=" + time;
        //DES加密请求内容
        String reqContent = "siteId=167&method=unblock&username=" + MyConfig.userName + "&dstUsername=" + dstUsername;
        OkHttpUtils
                .postByte()
                .url(path)
                .tag(AppContext.getContext())
                .content(DESedeUtil.encryptMode(desKey, reqContent))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), desKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        mPresenter.unBlockError("网络异常，取消失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.unBlockSuceess("解除屏蔽成功！");
                        } else {
                            mPresenter.unBlockError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Asks the mailPermit action whether the current user may message the target. Every outcome
     * goes to checkResult, with 1 meaning allowed and 0 meaning refused or failed, plus a message.
     */
    @Override
    public void checkShield(String dstUsername) {
        //生成时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        //DES key
        String desKey = "KEY_PREFIX" + time + "KEY_SUFFIX";
        String path = "http://circle-api.example/api?timestamp=" + time;
        //DES加密请求内容
        String reqContent = "siteId=167&method=mailPermit&username=" + MyConfig.userName + "&dstUsername=" + dstUsername;
        OkHttpUtils
                .postByte()
                .url(path)
                .tag(AppContext.getContext())
                .content(DESedeUtil.encryptMode(desKey, reqContent))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonShieldResult>(new JsonGenericsSerializator(), desKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        mPresenter.checkResult(0, "网络异常，稍后再试！");
                    }

                    @Override
                    public void onResponse(JsonShieldResult response, int id) {
                        if (response.getCode() == 200) {
                            // Order matters: defriend is tested before gag, so when both flags are
                            // true the user sees the refusal by the other user and not the
                            // moderator mute.
                            if (response.getData().isDefriend()) {
                                mPresenter.checkResult(0, "对不起，对方拒绝和你聊天！");
                            } else if (response.getData().isGag()) {
                                mPresenter.checkResult(0, "对不起，管理员禁言了你！");
                            } else {
                                // This is the only path that passes 1. It needs code 200 with both
                                // flags false. Network failures, other codes and either flag all
                                // give 0.
                                mPresenter.checkResult(1, "success");
                            }
                        } else {
                            // A non-200 code is also reported as 0, with the text mapped from that
                            // code, so callers only need to branch on 1 against 0.
                            mPresenter.checkResult(0, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
