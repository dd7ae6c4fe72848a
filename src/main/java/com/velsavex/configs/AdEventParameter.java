/*
 * Immutable bundle of extra details for one ad event. It holds an ad id, a numeric code, a message
 * and a tag, all set once in the constructor and exposed only through getters.
 */
package com.velsavex.configs;

/**
 * 广告事件附带参数
 */
public class AdEventParameter {
    private String adId;
    private int code;
    private String msg;
    private String tag;

    public AdEventParameter(String adId, int code, String msg, String tag) {
        this.adId = adId;
        this.code = code;
        this.msg = msg;
        this.tag = tag;
    }

    public String getAdId() {
        return adId;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTag() {
        return tag;
    }
}
