/*
 * One-method hook the game supplies to react to a game-box button click.
 */
package com.velsavex.channel;

/**
 * 游戏盒子按钮点击，由游戏端设置到SdkManager.adMediator
 */
public interface AdMediator {

    void onClick();
}
