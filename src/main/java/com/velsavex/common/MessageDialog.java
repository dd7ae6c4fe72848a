/*
 * Shows one confirm/cancel message dialog at a time, built from msg_window with callbacks for both
 * buttons. getInstance lazily creates a shared instance. show closes any dialog it opened before,
 * builds a new one and keeps it in dialog, so the next show or a button press can close it. Back
 * presses and outside touches are disabled, so only the two buttons end the dialog.
 */
package com.velsavex.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velsavex.R;
import com.velsavex.jni.SdkManager;

public class MessageDialog {
    public static MessageDialog instance;

    public interface Callback{
        void onConfirm();

        void onCancel();
    }


    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static MessageDialog getInstance(){

        if(instance != null){
            return instance;
        }

        return instance = new MessageDialog();
    }

    int orientation = 0;

    private AlertDialog dialog = null;
    /**
     * Creates and shows views directly, so callers run it on the UI thread of the given activity.
     */
    public void show(Activity activity,
                                   final String content,
                                   final String confirmText,
                                   final String cancelText,
                                   final Callback callback) {
        // Closing the earlier dialog first keeps at most one visible.
        if(dialog != null){
            dialog.dismiss();
        }
        AdLog.log(SdkManager.getSdkConfig().adName, "showMsg！>>>>>");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The orientation is read when the dialog is shown and used below to choose a fixed
        // landscape height.
        orientation =  activity.getResources().getConfiguration().orientation;
        final View view = activity.getLayoutInflater().inflate(R.layout.msg_window, null);
        Button confirmButton = view.findViewById(R.id.dialog_yes);
        Button cancelButton = view.findViewById(R.id.dialog_close);
        TextView contentText = view.findViewById(R.id.tv_content);
        contentText.setText(content); //设置弹框的内容

        // A blank or whitespace-only label falls back to the default text.
        confirmButton.setText(StringUtil.isBlank(confirmText) ? "确定" : confirmText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.log(SdkManager.getSdkConfig().adName, "=======消息弹窗关闭=======");
                // The dialog is dismissed before the callback runs, so a callback that calls show
                // again gets a fresh dialog. callback is called without a null check, so show
                // needs a non-null one.
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.onConfirm();
            }
        });

        cancelButton.setText(StringUtil.isBlank(cancelText) ? "取消" : cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.log(SdkManager.getSdkConfig().adName, "=======消息弹窗关闭=======");
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.onCancel();
            }
        });

        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        // In landscape the height is fixed at 350dp and the width wraps its content; portrait
        // keeps the builder's default size.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //如果是横屏
            dialog.getWindow().setLayout(
                WindowManager.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(activity, 350)
            );
        }
    }
}
