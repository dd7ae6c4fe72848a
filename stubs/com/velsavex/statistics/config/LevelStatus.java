// Stand-in for the maker's analytics SDK (not the real SDK): level event states.
package com.velsavex.statistics.config;

public enum LevelStatus {
    START,
    SUCCESS,
    FAIL
}
