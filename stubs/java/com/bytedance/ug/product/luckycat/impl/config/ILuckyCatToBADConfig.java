package com.bytedance.ug.product.luckycat.impl.config;

/**
 * Stand-in for LuckyCat's ad config type, which the host's ad config is handed in as.
 */
public interface ILuckyCatToBADConfig {
}
