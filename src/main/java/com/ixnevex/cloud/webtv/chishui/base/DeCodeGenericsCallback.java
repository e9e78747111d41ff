/*
 * Decrypts each response body with the DESede key it was built with and has the serializer turn
 * the resulting text into T.
 */
package com.ixnevex.cloud.webtv.chishui.base;

import com.ixnevex.cloud.webtv.chishui.utils.DESedeUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class DeCodeGenericsCallback<T> extends Callback<T> {

    private JsonGenericsSerializator mSerializator;
    private String mDesKey;

    public DeCodeGenericsCallback(JsonGenericsSerializator serializator, String desKey) {
        mSerializator = serializator;
        mDesKey = desKey;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // T is read from the subclass's generic superclass, so the callback must be created as a
        // subclass that fixes T, such as an anonymous `new
        // DeCodeGenericsCallback<BaseBean<JsonElement>>(...) {...}`. Otherwise the cast to
        // ParameterizedType fails.
        return mSerializator.transform(DESedeUtil.decryptMode(mDesKey, response.body().bytes()),
                ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }
}
