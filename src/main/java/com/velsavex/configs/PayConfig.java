/*
 * Payment channel entry from config: its name and the class path to load.
 */
package com.velsavex.configs;

public class PayConfig {
    public String name;
    public String path;
}
