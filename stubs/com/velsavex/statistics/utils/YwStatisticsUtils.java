// Stand-in for the maker's analytics SDK (not the real SDK): switches the game sets before init
// (whether the SDK may read the OAID / GAID).
package com.velsavex.statistics.utils;

public class YwStatisticsUtils {
    public static boolean isGetOaid = true;
    public static boolean isGetGaid = true;
}
