package com.galnovex.jeep.umeng;

public final class R {

    private R() {
    }
}
