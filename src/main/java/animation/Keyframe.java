/*
 * Represents one animation segment: a start and end value, the frame where it begins, an optional
 * end frame, and either one interpolator or a pair for x and y. getStartProgress and
 * getEndProgress convert those frames into fractions of the owning composition's frame span. Each
 * caches its result in a field that starts at Float.MIN_VALUE. A keyframe without a composition
 * always reports the full range 0 to 1.
 */
package animation;

import com.airbnb.lottie.LottieComposition;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe<T> {
    public final LottieComposition composition;
    public final T startValue;
    /**
     * Unlike the start fields, endValue and endFrame are not final, so they can be reassigned
     * after construction.
     */
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    public Float endFrame;

    // Sentinel values marking the cached values as not yet computed.
    public float startValueFloat = -3987645.8f;
    public float endValueFloat = -3987645.8f;
    public int startValueInt = 784923401;
    public int endValueInt = 784923401;

    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one, and here it means
     * not yet computed. A progress that really equals it would simply be recomputed on each call.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;

    public PointF pathStartPoint = null;
    public PointF pathEndPoint = null;


    public Keyframe(LottieComposition composition, T startValue, T endValue,
                    Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * This constructor leaves endFrame null, so getEndProgress gives 1 for it whenever a
     * composition is present.
     */
    public Keyframe(LottieComposition composition, T startValue, T endValue,
                    Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    /**
     * The cast to T is unchecked. Start and end hold the same object, and with no composition and
     * no interpolator this keyframe is static and spans progress 0 to 1.
     */
    public Keyframe(Object startValue) {
        this.composition = null;
        this.startValue = (T) startValue;
        this.endValue = (T) startValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public Keyframe(LottieComposition composition, T startValue, T endValue,
                    Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Maps startFrame linearly into the composition's frame range. For example, with composition
     * frames 0 to 60 and startFrame 15, the result is 15 / 60 = 0.25. When the composition's end
     * frame equals its start frame, the float division gives infinity or NaN instead of throwing.
     */
    public final float getStartProgress() {
        if (composition == null) {
            return 0;
        }

        if (startProgress == Float.MIN_VALUE) {
            startProgress = (this.startFrame - composition.getStartFrame()) / (composition.getEndFrame() - composition.getStartFrame());
        }
        return startProgress;
    }

    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {

                // End progress is start progress plus this keyframe's share of the span. With
                // composition frames 0 to 60, startFrame 15 and endFrame 45, that is 0.25 + 30 /
                // 60 = 0.75.
                float startProgress = getStartProgress();
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / (composition.getEndFrame() - composition.getStartFrame());
                endProgress = startProgress + durationProgress;
            }
        }
        return endProgress;
    }

    /**
     * Whether this keyframe is a static value.
     * A static value does not have an interpolator.
     */
    public final boolean isStatic() {
        // All three interpolators must be null, which holds for the single-value constructor.
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public final String toString() {
        return "Keyframe{" + "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
