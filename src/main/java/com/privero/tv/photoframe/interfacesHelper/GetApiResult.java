package com.privero.tv.photoframe.interfacesHelper;

import org.json.JSONException;
import org.json.JSONObject;

public interface GetApiResult {

    void onSuccesResult(JSONObject jsonObject) throws JSONException;

    void onFailureResult(String error, JSONObject jsonObject) throws JSONException;
}
