/*
 * Saves and reads two JSON strings, the ads list and the sticker list, in one private preferences
 * file named pref.
 */
package com.privero.tv.photoframe.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {

    SharedPreferences mPref;

    public PreferencesHelper(Context cx){
        mPref  = cx.getSharedPreferences("pref",Context.MODE_PRIVATE);
    }

    public void setAdsJson(String json){
        SharedPreferences.Editor editor  = mPref.edit();
        editor.putString("json",json);
        // commit writes synchronously, so the value is stored by the time the setter returns.
        editor.commit();
    }

    public String getAdsJson(){
        // Returns an empty string when no value has been stored yet.
        return mPref.getString("json","");
    }

    public void setStickers(String json){
        SharedPreferences.Editor editor  = mPref.edit();
        editor.putString("stickers",json);
        editor.commit();
    }

    public String getStickers(){
        return mPref.getString("stickers","");
    }
}
