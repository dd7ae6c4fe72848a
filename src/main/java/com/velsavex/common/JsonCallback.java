package com.velsavex.common;

import org.json.JSONObject;

/**
 * 结果回调接口
 */
public interface JsonCallback {

    /**
     * 输出结果信息
     * @param jsonObject 结果信息对象
     */
    void onResult(JSONObject jsonObject);
}
