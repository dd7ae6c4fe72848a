/*
 * Stages of an ad's life from request to reward, each with a fixed numeric key.
 */
package com.velsavex.configs;

/**
 * 广告状态，按key与统计SDK的AdStatus对应
 */
public enum YouzhiAdStatus {
    REQUEST(1),
    LOAD_SUCCESS(2),
    LOAD_FAIL(3),
    SHOW(4),
    CLICK(5),
    CLOSE(6),
    REWARD(7);

    /**
     * Keys run 1 to 7 in declaration order, so REQUEST has key 1 but ordinal 0.
     */
    public final int key;

    YouzhiAdStatus(int key) {
        this.key = key;
    }
}
