/*
 * Runs the user-center requests against the circle API. Each goes through post, which
 * DESede-encrypts the fixed site parameter and method string with a key built from the current
 * timestamp and puts the same timestamp in the URL. The reply is decrypted with that key and
 * checked for code 200, and its data is parsed to the requested type before the success or error
 * consumer runs. Results go to the presenter, while failures of the follow and fan lists are only
 * logged.
 */
package com.ixnevex.cloud.webtv.chishui.user;

import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.chishui.base.*;
import com.ixnevex.cloud.webtv.chishui.common.AppContext;
import com.ixnevex.cloud.webtv.chishui.config.MyConfig;
import com.ixnevex.cloud.webtv.chishui.entity.*;
import com.ixnevex.cloud.webtv.chishui.utils.*;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Consumer;

import okhttp3.*;

public class UserCenterModel implements UserCenterContract.UserCenterModel {

    /**
     * A type token is needed because a class literal cannot carry List's element type through
     * Gson.
     */
    private static final Type USERS = new TypeToken<List<CircleHomeBean.User>>() {
    }.getType();

    private UserCenterPresenter mPresenter;

    public UserCenterModel(UserCenterPresenter presenter) {
        mPresenter = presenter;
    }

    private <T> void post(String method, Type type, Consumer<T> success, Consumer<String> error) {
        // A millisecond timestamp that is both part of the key and sent in the query string, so
        // the key can be rebuilt from the URL.
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // DESedeUtil uses only the first 24 bytes of this string as the key.
        String desKey = "KEY_PREFIX" + time + "KEY_SUFFIX";
        OkHttpUtils
                .postByte()
                .url("http://circle-api.example/api?timestamp=" + time)
                .tag(AppContext.getContext())
                .content(DESedeUtil.encryptMode(desKey, "siteId=167&method=" + method))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean<JsonElement>>(new JsonGenericsSerializator(), desKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        error.accept("网络异常，请求失败！");
                    }

                    @Override
                    public void onResponse(BaseBean<JsonElement> response, int id) {
                        if (response.getCode() == 200) {
                            // The data is serialized back to JSON text and parsed into the
                            // requested type. When data is absent, String.valueOf gives "null" and
                            // Gson returns null, so success receives null.
                            success.accept(new JsonGenericsSerializator().transform(String.valueOf(response.getData()), type));
                        } else {
                            // Any other code becomes a fixed text; for example, 400 becomes
                            // "参数错误！".
                            error.accept(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void compareVersion() {
        post("version", VersionBean.class, (VersionBean version) -> {
            // An update is reported only when the server's versionCode is strictly greater. Server
            // 2 against installed 1 reports it; equal codes report up to date.
            if (version.versionCode > versionCode()) {
                mPresenter.versionSuccess(version);
            } else {
                mPresenter.versionError("已是最新版本！");
            }
        }, mPresenter::versionError);
    }

    /**
     * Reads the installed versionCode from PackageManager and rethrows NameNotFoundException for
     * the app's own package unchecked.
     */
    private static int versionCode() {
        try {
            return AppContext.getContext().getPackageManager().getPackageInfo(AppContext.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void sendCode(String phone) {
        // Only the 200 code matters; the reply's data is ignored.
        post("sendCode&phone=" + phone, Object.class, data -> mPresenter.sendSuccess("验证码已发送！"), mPresenter::sendError);
    }

    @Override
    public void getFollow() {
        // Uses the signed-in name as it is at call time. On error the list is never set, and the
        // failure only reaches the log.
        post("followList&username=" + MyConfig.userName, USERS, mPresenter::setFollow, msg -> Log.e("error_http", msg));
    }

    @Override
    public void getFans() {
        post("fansList&username=" + MyConfig.userName, USERS, mPresenter::setFans, msg -> Log.e("error_http", msg));
    }
}
