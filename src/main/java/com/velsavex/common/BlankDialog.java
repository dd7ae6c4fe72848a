/*
 * Creates a DialogTheme-styled dialog with a transparent window background and the layout resource
 * as content, all set up in the constructor.
 */
package com.velsavex.common;

import android.app.Dialog;
import android.content.Context;

import com.velsavex.R;

public class BlankDialog extends Dialog {
    public BlankDialog(Context context) {
        super(context, R.style.DialogTheme);
        initWindow(context);
    }

    private void initWindow(Context context) {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.layout);
    }
}
