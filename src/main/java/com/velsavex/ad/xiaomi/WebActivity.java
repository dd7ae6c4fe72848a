/*
 * Shows one of two bundled HTML pages in a WebView. It shows the user agreement when the intent's
 * jumpType extra equals userText, and the privacy policy otherwise; the title is chosen the same
 * way. The back view only finishes the activity. Through BaseActivity, hideSystemUi runs again
 * whenever this screen regains focus.
 */
package com.velsavex.ad.xiaomi;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 隐私政策页面；extra "jumpType" 为 "userText" 时显示用户协议。页面是assets里的本地html
 */
public class WebActivity extends BaseActivity {

    public static final String PRIVACY_URL = "file:///android_asset/privacy.html";
    public static final String USER_AGREEMENT_URL = "file:///android_asset/user_agreement.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xm_web_activity);
        // The comparison starts from the literal, so a missing extra (null) falls through to the
        // privacy page.
        boolean userText = "userText".equals(getIntent().getStringExtra("jumpType"));
        ((TextView) findViewById(R.id.web_title)).setText(userText ? R.string.xm_user_agreement : R.string.xm_privacy_policy);
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(userText ? USER_AGREEMENT_URL : PRIVACY_URL);
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
