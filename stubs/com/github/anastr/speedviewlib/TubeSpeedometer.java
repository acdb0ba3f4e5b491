package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;

import j1.d_2;

/** Stand-in for SpeedView's tube gauge (not served by any registry); the plain gauge is j1.d_2. */
public class TubeSpeedometer extends d_2 {
    public TubeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
