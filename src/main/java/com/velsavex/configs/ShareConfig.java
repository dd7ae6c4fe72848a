/*
 * Share channel entry from config; unlike the other channel entries it also carries an integer id.
 */
package com.velsavex.configs;

public class ShareConfig {
    public int id;
    public String name;
    public String path;
}
