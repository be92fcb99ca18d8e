/*
 * A plain bean whose private fields are read and written only through getters and setters.
 * fastjson maps JSON keys onto it through those accessor names, so renaming a getter or setter
 * changes the key it reads or writes.
 */
package com.melmezo.core.model;

/**
 * The logged-in user as the server sends it and as it is stored (fastjson).
 */
public class UserInfo {
    private String refid;
    private String token;
    private String phone;
    private String appChannel;
    private String nickName;
    private String userId;
    /** Epoch milliseconds; 0 means no VIP. */
    private long vipExpiresTs;
    private long userCreatedTs;
    /**
     * Can be true while vipExpiresTs is 0; the two fields are set separately, and nothing here
     * keeps them in step.
     */
    private boolean foreverVip;

    public String getRefid() {
        return refid;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getVipExpiresTs() {
        return vipExpiresTs;
    }

    public void setVipExpiresTs(long vipExpiresTs) {
        this.vipExpiresTs = vipExpiresTs;
    }

    public long getUserCreatedTs() {
        return userCreatedTs;
    }

    public void setUserCreatedTs(long userCreatedTs) {
        this.userCreatedTs = userCreatedTs;
    }

    /**
     * fastjson reads this boolean getter as the key foreverVip.
     */
    public boolean isForeverVip() {
        return foreverVip;
    }

    public void setForeverVip(boolean foreverVip) {
        this.foreverVip = foreverVip;
    }
}
