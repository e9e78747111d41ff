/*
 * Maps circle API codes to messages: 400, 401 and 404 each get their own text, and any other code
 * gets a generic failure.
 */
package com.ixnevex.cloud.webtv.chishui.utils;

public class LoginUtils {

    public static String getCircleMessage(int code) {
        return code == 400 ? "参数错误！" : code == 401 ? "请先登录！" : code == 404 ? "用户不存在！" : "请求失败！";
    }
}
