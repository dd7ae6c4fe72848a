// Stand-in for the maker's analytics SDK (not the real SDK): extra data of an ad event.
package com.velsavex.statistics.model;

public class AdEventParameter {
    private final String adId;
    private final int code;
    private final String msg;
    private final String tag;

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

    @Override
    public String toString() {
        return "adId=" + adId + ", code=" + code + ", msg=" + msg + ", tag=" + tag;
    }
}
