// Stand-in for the maker's analytics SDK (not the real SDK): ad event states, keys matching
// com.velsavex.configs.YouzhiAdStatus.
package com.velsavex.statistics.config;

public enum AdStatus {
    REQUEST(1),
    LOAD_SUCCESS(2),
    LOAD_FAIL(3),
    SHOW(4),
    CLICK(5),
    CLOSE(6),
    REWARD(7);

    public final int key;

    AdStatus(int key) {
        this.key = key;
    }
}
