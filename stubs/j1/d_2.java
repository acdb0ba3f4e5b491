package j1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import k1.b_2;

/**
 * Stand-in for the SpeedView gauge, which no registry serves: it keeps its speed and its coloured
 * sections and draws them plainly as arcs with a needle.
 */
public class d_2 extends View {
    public final ArrayList<b_2> L = new ArrayList<>();
    public float maxSpeed = 100f;
    public float speed;
    public boolean withTremble = true;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public d_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds sections to the gauge. */
    public void c(List<b_2> sections) {
        for (b_2 section : sections) {
            section.n = this;
            L.add(section);
        }
        k();
    }

    /** Redraws the gauge. */
    public void k() {
        invalidate();
    }

    /** Moves the needle to speed; this plain gauge moves at once. */
    public void m(float speed, long durationMs) {
        this.speed = speed;
        k();
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        k();
    }

    public void setWithTremble(boolean withTremble) {
        this.withTremble = withTremble;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF(size * 0.1f, size * 0.1f, size * 0.9f, size * 0.9f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size * 0.08f);
        for (b_2 section : L) {
            paint.setColor(section.color);
            canvas.drawArc(oval, 135f + 270f * section.start, 270f * (section.end - section.start), false, paint);
        }
        double angle = Math.toRadians(135f + 270f * Math.min(speed / maxSpeed, 1f));
        paint.setColor(0xFF808080);
        paint.setStrokeWidth(size * 0.02f);
        canvas.drawLine(size / 2, size / 2, size / 2 + (float) Math.cos(angle) * size * 0.35f,
                size / 2 + (float) Math.sin(angle) * size * 0.35f, paint);
    }
}
