/*
 * Converts dp values to pixels using the display density.
 */
package com.velsavex.common;

import android.content.Context;

public class DensityUtil {

    /**
     * dp转像素，四舍五入到最近的像素
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 2 dp at density 2.75 gives
        // 5.5 + 0.5 = 6 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
