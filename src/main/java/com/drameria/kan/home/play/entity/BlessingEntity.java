package com.drameria.kan.home.play.entity;

import java.io.Serializable;

/**
 * A blessing word of the coin animation's event (LottieRedMessageEvent.bleList).
 */
public class BlessingEntity implements Serializable {
}
