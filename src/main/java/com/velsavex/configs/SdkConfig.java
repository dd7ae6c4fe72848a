/*
 * Field names match the JSON keys exactly, because Gson maps by field name when there are no
 * annotations. A key that is missing from the JSON leaves its field null.
 */
package com.velsavex.configs;

import java.util.List;

/**
 * Configs.json解析结果（Gson）
 */
public class SdkConfig {
    public String adName;
    public String ad_class_path;
    public String channel;
    public String yw_app_id;
    public String engineType;
    public String version;
    public List<PayConfig> payConfig;
    public List<PushConfig> pushConfig;
    public List<StatisticsConfig> statisticsConfig;
    public List<ShareConfig> shareConfig;
}
