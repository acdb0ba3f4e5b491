package k1;

import j1.d_2;

/** Stand-in for a SpeedView section: a part of the gauge, from start to end (fractions), in one colour. */
public class b_2 {
    public final float start;
    public final float end;
    public final int color;
    public d_2 n;

    public b_2(float start, float end, int color) {
        this.start = start;
        this.end = end;
        this.color = color;
    }
}
