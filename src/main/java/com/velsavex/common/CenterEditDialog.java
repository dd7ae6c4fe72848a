/*
 * Centered dialog built from dialog_edit, with a user-name input, a user-id text and cancel and
 * commit buttons. The constructor runs initView, so the getters and button setters can be used as
 * soon as the object exists. Both buttons only dismiss until setCancelButton or setCommitButton
 * replaces their behaviour. Those setters return the dialog, so calls can be chained before show.
 */
package com.velsavex.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velsavex.R;

public class CenterEditDialog extends Dialog {

    private WindowManager.LayoutParams windowParams;
    private EditText userNameInput;
    private TextView userIdText;
    public TextView cancelButton;
    public TextView commitButton;

    public CenterEditDialog(Context context) {
        super(context, R.style.Dialog);
        initView(context);
    }

    public String getUserId() {
        return userIdText.getText().toString();
    }

    public String getUserName() {
        return userNameInput.getText().toString();
    }

    /**
     * 初始化ui
     */
    protected void initView(Context context) {
        // Inflated with no parent, so the layout's own root layout parameters are ignored and the
        // dialog window decides the size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
        // Gravity CENTER on the window attributes places the dialog in the middle of the screen
        // rather than at the style's default position.
        windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER;

        userNameInput = view.findViewById(R.id.dialog_user_name);
        userIdText = view.findViewById(R.id.dialog_user_id);
        cancelButton = view.findViewById(R.id.dialog_tv_cancel);
        commitButton = view.findViewById(R.id.dialog_tv_commit);

        setContentView(view);
        // Only the buttons close the dialog; a touch outside the window is ignored.
        setCanceledOnTouchOutside(false);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterEditDialog.this.dismiss();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterEditDialog.this.dismiss();
            }
        });
    }

    /**
     * A null or empty title falls back to the default cancel label. A null listener restores plain
     * dismissal, while a supplied listener replaces it entirely, so that listener must call
     * dismiss itself if the dialog should close.
     */
    public CenterEditDialog setCancelButton(String title, View.OnClickListener listener) { // 按钮一
        cancelButton.setText(TextUtils.isEmpty(title) ? "取消" : title);
        if (listener == null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CenterEditDialog.this.dismiss();
                }
            });
        } else {
            cancelButton.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Same rules as setCancelButton, applied to the commit button with its own default label.
     */
    public CenterEditDialog setCommitButton(String title, View.OnClickListener listener) { // 按钮二
        commitButton.setText(TextUtils.isEmpty(title) ? "确定" : title);
        if (listener == null) {
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CenterEditDialog.this.dismiss();
                }
            });
        } else {
            commitButton.setOnClickListener(listener);
        }
        return this;
    }

}
