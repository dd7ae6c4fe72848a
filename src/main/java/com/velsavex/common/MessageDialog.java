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


    public static MessageDialog getInstance(){

        if(instance != null){
            return instance;
        }

        return instance = new MessageDialog();
    }

    int orientation = 0;

    private AlertDialog dialog = null;
    public void show(Activity activity,
                                   final String content,
                                   final String confirmText,
                                   final String cancelText,
                                   final MessageDialog.Callback c) {
        if(dialog != null){
            dialog.dismiss();
        }
        AdLog.log(SdkManager.getSdkConfig().adName, "showMsg！>>>>>");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        orientation =  activity.getResources().getConfiguration().orientation;
        final View view = activity.getLayoutInflater().inflate(R.layout.msg_window, null);
        Button contentTvBt = view.findViewById(R.id.dialog_yes);
        Button closeBt = view.findViewById(R.id.dialog_close);
        TextView titleTv = view.findViewById(R.id.tv_content);
        titleTv.setText(content); //设置弹框的内容

        contentTvBt.setText(StringUtil.isBlank(confirmText) ? "确定" : confirmText);
        contentTvBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.log(SdkManager.getSdkConfig().adName, "=======消息弹窗关闭=======");
                if (dialog != null) {
                    dialog.dismiss();
                }
                c.onConfirm();
            }
        });

        closeBt.setText(StringUtil.isBlank(cancelText) ? "取消" : cancelText);
        closeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.log(SdkManager.getSdkConfig().adName, "=======消息弹窗关闭=======");
                if (dialog != null) {
                    dialog.dismiss();
                }
                c.onCancel();
            }
        });

        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.show();
        final AlertDialog dialog  = this.dialog;
        dialog.setCanceledOnTouchOutside(false);
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //如果是横屏
            dialog.getWindow().setLayout(
                WindowManager.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(activity, 350)
            );
        }
    }
}
