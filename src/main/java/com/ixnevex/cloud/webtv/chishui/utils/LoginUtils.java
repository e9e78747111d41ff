package com.ixnevex.cloud.webtv.chishui.utils;

public class LoginUtils {

    public static String getCircleMessage(int code) {
        switch (code) {
            case 400:
                return "参数错误！";
            case 401:
                return "请先登录！";
            case 404:
                return "用户不存在！";
            default:
                return "请求失败（" + code + "）！";
        }
    }
}
