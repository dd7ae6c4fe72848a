/*
 * TextView that outlines its text with a black shadow at zero offset.
 */
package com.velsavex.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带描边效果的文字，去广告弹窗使用
 */
public class StrokeTextView extends TextView {

    /**
     * Only the XML inflation constructor exists, so this view comes from layouts, not from a
     * Context-only constructor.
     */
    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 用贴边的深色阴影做描边
        setShadowLayer(DensityUtil.dpToPx(context, 2), 0, 0, Color.BLACK);
    }
}
