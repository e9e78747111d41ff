/*
 * Parses JSON text into the runtime Type it is given, with a new Gson on each call.
 */
package com.ixnevex.cloud.webtv.chishui.base;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonGenericsSerializator {

    public <T> T transform(String response, Type type) {
        return new Gson().fromJson(response, type);
    }
}
