package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.*;

/**
 * Stand-in for okhttputils (no registry serves it): the members the app calls, on okhttp3, calling
 * back on the main thread.
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Request.Builder mRequest = new Request.Builder();
    private byte[] mContent;
    private MediaType mMediaType;

    public static OkHttpUtils postByte() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        mRequest.url(url);
        return this;
    }

    public OkHttpUtils tag(Object tag) {
        mRequest.tag(tag);
        return this;
    }

    public OkHttpUtils content(byte[] content) {
        mContent = content;
        return this;
    }

    public OkHttpUtils mediaType(MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    public OkHttpUtils build() {
        mRequest.post(RequestBody.create(mMediaType, mContent));
        return this;
    }

    public <T> void execute(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(mRequest.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Every HTTP status goes to parseNetworkResponse here. okhttputils first calls
                // validateReponse and sends unsuccessful statuses to onError.
                try {
                    T result = callback.parseNetworkResponse(response, 0);
                    main.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    main.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
