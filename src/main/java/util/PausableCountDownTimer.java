package util;

import common.AdCountDownTimer;

public abstract class PausableCountDownTimer extends AdCountDownTimer {

    public PausableCountDownTimer(long millisInFuture) {
        super(millisInFuture);
    }
}
