package com.bytedance.pangolin.game.luckycat;

/**
 * Stand-in for the mini-game SDK's host provider type.
 */
public abstract class AbstractGameProvider {
}
