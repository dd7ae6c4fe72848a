// Stand-in for the maker's analytics SDK (not the real SDK): records each event in memory (and
// the log) instead of uploading it; events are dropped once init'ed with the switch off.
package com.velsavex.statistics;

import android.util.Log;

import com.velsavex.statistics.config.AdStatus;
import com.velsavex.statistics.config.AdType;
import com.velsavex.statistics.config.LevelStatus;
import com.velsavex.statistics.model.AdEventParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YwStatisticsEventManager {
    private static final List<String> recordedEvents = new ArrayList<>();

    public static void eventWithName(String eventName) {
        record("eventWithName", eventName);
    }

    public static void eventWithNameAndValue(String eventName, int value) {
        record("eventWithNameAndValue", eventName, value);
    }

    public static void eventWithNameAndValue(String eventName, String value) {
        record("eventWithNameAndValue", eventName, value);
    }

    public static void eventWithNameAndValue(String eventName, Map<String, Object> value) {
        record("eventWithNameAndValue", eventName, value);
    }

    public static void eventLevel(int level, LevelStatus status) {
        record("eventLevel", level, status);
    }

    public static void eventLevel(int level, LevelStatus status, String msg) {
        record("eventLevel", level, status, msg);
    }

    public static void eventAd(AdType adType, AdStatus adStatus) {
        record("eventAd", adType, adStatus);
    }

    public static void eventAdWithObj(AdType adType, AdStatus adStatus, AdEventParameter param) {
        record("eventAdWithObj", adType, adStatus, param);
    }

    /**
     * 已记录的事件，格式 "方法名(参数1, 参数2)"，如 "eventLevel(3, START)"
     */
    public static synchronized List<String> getRecordedEvents() {
        return new ArrayList<>(recordedEvents);
    }

    public static synchronized void clearRecordedEvents() {
        recordedEvents.clear();
    }

    /**
     * 统计开关关闭（init时enabled为false）的事件直接丢弃；init之前的事件照常记录
     */
    static synchronized void record(String method, Object... args) {
        StringBuilder sb = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(args[i]);
        }
        String event = sb.append(')').toString();
        if (YwStatisticsConfigure.isInited() && !YwStatisticsConfigure.isEnabled()) {
            Log.d(YwStatisticsConfigure.TAG, "statistics disabled, dropped: " + event);
            return;
        }
        recordedEvents.add(event);
        Log.d(YwStatisticsConfigure.TAG, "event: " + event);
    }
}
