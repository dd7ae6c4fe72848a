/*
 * Centered dialog with cancel, OK and close controls and a content text. initView picks a
 * landscape or portrait layout from SdkManager.getOrientation and sets every control to dismiss by
 * default. setCancelButton, setOkButton and setContent apply their changes through the context's
 * runOnUiThread and return the dialog for chaining. onCreate adds the slide-in window animation.
 */
package com.velsavex.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavex.R;
import com.velsavex.jni.SdkManager;

public class RemoveAdDialog extends Dialog {

    private WindowManager.LayoutParams windowParams;
    /**
     * Kept so the setters can cast it to Activity. A context that is not an Activity works for
     * initView but makes every setter throw ClassCastException.
     */
    private Context context;
    public StrokeTextView cancelButton;
    public StrokeTextView okButton;
    public TextView contentText;
    private ImageView closeButton;

    public RemoveAdDialog(Context context) {
        super(context, R.style.Dialog);
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.right_in_right_out_anim);
        }
    }

    /**
     * 初始化ui
     */
    protected void initView(Context context) {
        this.context = context;
        View view;
        // Orientation 0 selects the landscape layout. Both layouts must define all four ids looked
        // up below, or the listener calls fail with a null view.
        if (SdkManager.getOrientation(context) == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.remove_ad_dialog_landscap, null);

        }else{
            view = LayoutInflater.from(context).inflate(R.layout.remove_ad_dialog, null);

        }

        windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER;

        cancelButton = view.findViewById(R.id.remove_dialog_btn_cancel);
        okButton = view.findViewById(R.id.remove_dialog_btn_ok);
        contentText = view.findViewById(R.id.remove_dialog_tv_content);

        // The close control only ever dismisses; no setter changes it.
        closeButton = view.findViewById(R.id.remove_dialog_btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveAdDialog.this.dismiss();
            }
        });

        setContentView(view);
        setCanceledOnTouchOutside(false);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveAdDialog.this.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveAdDialog.this.dismiss();
            }
        });
    }

    /**
     * The change is queued, so from a background thread it lands later while this returns at once;
     * on the UI thread it applies immediately. An empty title becomes "cancel", a null listener
     * restores plain dismissal, and a supplied listener replaces dismissal entirely.
     */
    public RemoveAdDialog setCancelButton(final String title, final View.OnClickListener listener) { // 按钮一
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelButton.setText(TextUtils.isEmpty(title) ? "cancel" : title);
                if (listener == null) {
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RemoveAdDialog.this.dismiss();
                        }
                    });
                } else {
                    cancelButton.setOnClickListener(listener);
                }
            }
        });

        return this;
    }

    /**
     * Same rules as setCancelButton for the OK button, with "ok" as the default label.
     */
    public RemoveAdDialog setOkButton(final String title, final View.OnClickListener listener) { // 按钮二
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                okButton.setText(TextUtils.isEmpty(title) ? "ok" : title);
                if (listener == null) {
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RemoveAdDialog.this.dismiss();
                        }
                    });
                } else {
                    okButton.setOnClickListener(listener);
                }
            }
        });

        return this;
    }

    /**
     * A null or empty content clears the text instead of passing null to setText.
     */
    public RemoveAdDialog setContent(final String content) { // 内容
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(content))
                    contentText.setText("");
                else
                    contentText.setText(content);
            }
        });

        return this;
    }

}
