/*
 * Plain holder for an app's version name and display name, filled in by direct field writes.
 */
package com.velsavex.common;

/**
 * 应用信息
 */
public class AppInfo {
    public String versionName;
    public String appName;
}
