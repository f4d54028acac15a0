package com.privero.tv.photoframe;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.privero.tv.photoframe.interfacesHelper.GetApiResult;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the content server; each reply is parsed as a JSONObject and handed over on the main
 * thread, a failed call or an unreadable reply to onFailureResult.
 */
public class APiActivity {

    private static final OkHttpClient client = new OkHttpClient();

    public void dogetResult(Context context, String url, HashMap<String, String> params, GetApiResult getApiResult) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        call(context, new Request.Builder().url(builder.build()).build(), getApiResult);
    }

    public void doPostResult(Context context, String url, RequestBody requestBody, GetApiResult getApiResult) {
        call(context, new Request.Builder().url(url).post(requestBody).build(), getApiResult);
    }

    private void call(Context context, Request request, final GetApiResult getApiResult) {
        final Handler mainHandler = new Handler(context.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliver(mainHandler, getApiResult, null, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    deliver(mainHandler, getApiResult, null, "HTTP " + response.code());
                    return;
                }
                try {
                    deliver(mainHandler, getApiResult, new JSONObject(body), null);
                } catch (JSONException e) {
                    deliver(mainHandler, getApiResult, null, e.getMessage());
                }
            }
        });
    }

    private void deliver(Handler mainHandler, final GetApiResult getApiResult, final JSONObject jsonObject, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (error == null) {
                        getApiResult.onSuccesResult(jsonObject);
                    } else {
                        getApiResult.onFailureResult(error, null);
                    }
                } catch (JSONException e) {
                    Log.e("APiActivity", "reply not handled", e);
                }
            }
        });
    }
}
