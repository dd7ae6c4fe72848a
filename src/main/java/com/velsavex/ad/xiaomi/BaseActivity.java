/*
 * Each time a subclass window regains focus, it calls SdkManager.hideSystemUi. Losing focus does
 * nothing.
 */
package com.velsavex.ad.xiaomi;

import android.app.Activity;

import com.velsavex.jni.SdkManager;

/**
 * 小米渠道页面的基类：页面重新获得焦点（如弹窗关闭后）时再次隐藏系统栏
 */
public class BaseActivity extends Activity {

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            SdkManager.hideSystemUi(this);
        }
    }
}
