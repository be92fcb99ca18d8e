/*
 * Keeps the current user's profile in a static UserInfo cache and persists it as a JSON string in
 * SPStaticUtils under one key, behind a lazily created singleton. getInstance loads any stored
 * JSON on first use, and getUserInfo reloads it while the cache is null. Updates write the JSON
 * and then the cache, and deleteUserInfo clears both.
 */
package com.melmezo.core.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melmezo.core.App;
import com.melmezo.core.model.UserInfo;

public class UserDataManager {
    private static final String USER_DATA = "user_data";

    /**
     * Fallback values returned by getRefid and getToken only while no profile is cached; they are
     * never persisted.
     */
    private String refid = "";
    private String token = "";

    /**
     * Static cache shared by every caller; null means nothing stored or the user was deleted.
     */
    private static UserInfo userInfo; //用户信息

    private static UserDataManager ourInstance;

    //获取appChannel
    public String getAppChannel(){
        if (userInfo == null){
            return App.getAppStore();
        }
        return userInfo.getAppChannel();
    }
    public String getRefid() {
        if (userInfo != null) {
            return userInfo.getRefid();
        }
        return refid;
    }
    public String getToken() {
        if (userInfo != null) {
            return userInfo.getToken();
        }
        return token;
    }

    public void doLogin(String refid, String token, String phone) {
        // Loading the existing profile keeps its other fields; only refid, token and phone are
        // overwritten.
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setRefid(refid);
        userInfo.setToken(token);
        userInfo.setPhone(phone);
        updateUserInfo(userInfo);
    }

    public void setRefidToken(String refid, String token) {
        this.refid = refid;
        this.token = token;
    }

    public UserInfo getUserInfo() {
        if(userInfo == null){
            String string = SPStaticUtils.getString(USER_DATA, "");
            if(!string.isEmpty()){
                userInfo = JSONObject.parseObject(string, UserInfo.class);
            }
        }
        return userInfo;
    }

    /**
     * Checks only the cached profile without reading storage; a profile with an empty phone counts
     * as logged out.
     */
    public boolean isLogin() {
        if (userInfo != null) {
            return !TextUtils.isEmpty(userInfo.getPhone());
        }
        return false;
    }

    public void updateUserInfo(UserInfo info) {
        if (info != null) {
            SPStaticUtils.put(USER_DATA, JSONObject.toJSONString(info));
            userInfo = info;
        }
    }

    public void updateVipInfo(UserInfo info) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setVipExpiresTs(info.getVipExpiresTs());
            userInfo.setNickName(info.getNickName());
            userInfo.setUserId(info.getUserId());
        }
        // When no profile exists, null is passed on and nothing is saved, so the VIP data is
        // dropped.
        updateUserInfo(userInfo);
    }

    public void updateBaseInfo(UserInfo info) {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        // Edits the cached object in place, so a new profile gets only the name and id.
        userInfo.setNickName(info.getNickName());
        userInfo.setUserId(info.getUserId());
        SPStaticUtils.put(USER_DATA, JSONObject.toJSONString(userInfo));
    }

    public static UserDataManager getInstance() {
        if (ourInstance == null) {
            String spString = SPStaticUtils.getString(USER_DATA, "");
            if (!spString.isEmpty()) {
                userInfo = JSONObject.parseObject(spString, UserInfo.class);
            }
            ourInstance = new UserDataManager();
        }
        return ourInstance;
    }

    private UserDataManager() {
    }


    public boolean isVip() {
        // A zero expiry means no VIP; otherwise the expiry is compared with the current time in
        // milliseconds.
        return userInfo != null && userInfo.getVipExpiresTs()!=0 && userInfo.getVipExpiresTs() >= System.currentTimeMillis();
    }

    public void deleteUserInfo() {
        SPStaticUtils.remove(USER_DATA);
        userInfo = null;
    }

}
