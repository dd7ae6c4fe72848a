/*
 * Keeps an in-app log panel on top of the current activity. A shared text buffer collects
 * timestamped lines, and a panel inflated from log_view shows that buffer with buttons to scroll,
 * hide, clear and copy it. All views and the buffer are static, so the panel is built once and
 * moved between activities. getInstance must receive a non-null activity before log does anything.
 * log appends on the calling thread and sends the text refresh to the UI thread.
 */
package com.velsavex.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velsavex.R;
import com.velsavex.jni.SdkManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugLogView {
    /**
     * The activity that last received the panel; button actions and text updates run on its UI
     * thread.
     */
    private static Activity activity;
    private static DebugLogView instance;

    private static ViewGroup contentView;
    private static RelativeLayout rootLayout;

    private static ScrollView scrollView;
    private static TextView textView;
    private static Button buttonHide;
    private static Button buttonDown;
    private static Button buttonTop;
    private static Button buttonClean;
    private static Button buttonCopy;
    /**
     * Starts with a header line carrying the SDK version and is shared across activities. Only the
     * clear button ever shrinks it. StringBuffer synchronizes each append, so a single append from
     * one thread is not interleaved with another thread's append.
     */
    private static StringBuffer logBuffer = new StringBuffer().append("Zenith广告组件日志：当前SDK版本-").append(SdkManager.sdkVersion).append("\n");

    /**
     * A non-null activity becomes the target, and the panel is attached when that activity's views
     * do not yet contain yw_log_view. With null, the previously stored activity stays in effect.
     * Every instance reads the same static state, so whichever object is returned behaves the
     * same.
     */
    public static DebugLogView getInstance(Activity activity){
        if (activity != null)
        {
            DebugLogView.activity = activity;
            if(activity.findViewById(R.id.yw_log_view) == null) {
                DebugLogView.initViews();
            }
        }

        if (instance != null)
        {
            return instance;
        }

        return new DebugLogView();
    }

    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Formats the current time to the second in the device's default time zone.
     */
    private String now() {
        return df.format(new Date());
    }

    /**
     * The panel is inflated only on the first call; later calls reuse rootLayout and just move it.
     * When SdkManager.getOrientation reports 0, the panel is 550dp wide, otherwise it spans the
     * full width. In both cases it is 350dp tall and pinned to the bottom of a full-screen
     * wrapper.
     */
    private static void initViews() {
        if (rootLayout == null)
        {
            System.out.println("initViews");

            RelativeLayout child = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.log_view, null);
            rootLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams params;
            if (SdkManager.getOrientation(activity) == 0) {
                params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 550), DensityUtil.dpToPx(activity, 350));
            }else{
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 350));
            }


            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootLayout.addView(child, params);

            buttonDown = child.findViewById(R.id.buttonToDown);
            buttonTop = child.findViewById(R.id.buttonToTop);
            buttonClean = child.findViewById(R.id.buttonClean);
            buttonCopy = child.findViewById(R.id.buttonCopy);
            scrollView = child.findViewById(R.id.scrollView);
            textView = child.findViewById(R.id.textShow);
            buttonHide = child.findViewById(R.id.buttonHide);
            contentView = child.findViewById(R.id.log_content_view);

            buttonDown.setOnClickListener(new ButtonClickListener());
            buttonHide.setOnClickListener(new ButtonClickListener());
            buttonCopy.setOnClickListener(new ButtonClickListener());
            buttonTop.setOnClickListener(new ButtonClickListener());
            buttonClean.setOnClickListener(new ButtonClickListener());
        }

        // A view may have only one parent, so the wrapper is removed from the previous activity's
        // hierarchy first. addContentView would throw IllegalStateException if the wrapper were
        // still attached.
        if (rootLayout.getParent() != null)
        {
            ((ViewGroup)rootLayout.getParent()).removeView(rootLayout);
        }

        activity.addContentView(rootLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * One listener type serves all five buttons and branches on the view id.
     */
    private static class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            int id = view.getId();
            if (id == R.id.buttonToDown) {
                //点击把ScrollView滚动到底部
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            } else if (id == R.id.buttonToTop) {
                //点击把ScrollView滚动到顶部
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
            } else if (id == R.id.buttonHide) {
                //点击展开关闭日志框
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hidden parts become INVISIBLE rather than GONE, so they keep their
                        // space. The hide button itself stays visible so the panel can be
                        // reopened.
                        if(contentView.getVisibility() == View.VISIBLE){
                            buttonHide.setText("展开日志框");
                            contentView.setVisibility(View.INVISIBLE);
                            buttonClean.setVisibility(View.INVISIBLE);
                            buttonCopy.setVisibility(View.INVISIBLE);
                        }
                        else {
                            buttonHide.setText("收起日志框");
                            contentView.setVisibility(View.VISIBLE);
                            buttonClean.setVisibility(View.VISIBLE);
                            buttonCopy.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else if (id == R.id.buttonClean) {
                //点击清空日志
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the length also removes the version header line, so later text
                        // starts with a bare log line.
                        logBuffer.setLength(0);
                        textView.setText("");
                    }
                });
            } else if (id == R.id.buttonCopy) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //获取剪贴板管理器：
                        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        ClipData mClipData = ClipData.newPlainText("Label", logBuffer.toString());
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData);
                        SdkManager.showToast("复制成功！");
                    }
                });
            }
        }
    }

    /**
     * Returns silently until an activity has been supplied. Each call appends the timestamp, the
     * format and the concatenated arguments, then a newline. For example, log("load", "ok", 3)
     * adds "<time>：load：ok3". The whole buffer is written into the TextView on every call, so each
     * update grows with the buffer until it is cleared.
     */
    public void log(String format, Object... args) {

        if (activity == null)
            return;

        logBuffer.append(now() + "：" + format + "：");
        for (Object arg: args) {
            logBuffer.append(arg);
        }
        logBuffer.append("\n");

        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The buffer is read when the runnable runs, so several quick calls may
                        // all show the same latest content.
                        textView.setText(logBuffer.toString());
                    }
                }
        );
    }

}
