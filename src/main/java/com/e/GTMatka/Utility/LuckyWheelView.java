package com.e.GTMatka.Utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.e.GTMatka.Model.LuckyItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The roulette wheel of RouletteGame and LuckyWheel: the LuckyItems drawn as coloured slices with
 * their texts, and a fixed pointer at the top. Slice i spans [i * 360 / n, (i + 1) * 360 / n)
 * degrees clockwise from the top; startLuckyWheelWithTargetIndex(i) turns the wheel a set number
 * of full rounds and stops with the centre of slice i under the pointer, then tells the listener.
 */
public class LuckyWheelView extends FrameLayout {

    private static final String TAG = "LuckyWheelView";
    /**
     * Milliseconds for the whole spin, full rounds included.
     */
    private static final long SPIN_DURATION = 4000L;
    /**
     * Gap left between the wheel's rim and the view's edge, so the pointer can stick out above the
     * rim.
     */
    private static final int OVERHANG_DP = 8;

    private final WheelView wheelView;
    private final List<LuckyItem> mData = new ArrayList<>();
    private int mRound = 0;
    private boolean mTouchEnabled = false;
    /**
     * Blocks a second start while the animator runs; onAnimationEnd clears it, and that also runs
     * after a cancel.
     */
    private boolean mSpinning = false;
    private ObjectAnimator mAnimator;
    private LuckyRoundItemSelectedListener mListener;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheelView = new WheelView(context);
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new PointerView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The items are copied, so later changes to the caller's list show only after another setData.
     * Null clears the wheel.
     */
    public void setData(List<LuckyItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        wheelView.invalidate();
    }

    /**
     * Number of full turns a spin makes before it settles on its slice.
     */
    public void setRound(int round) {
        mRound = Math.max(0, round);
    }

    /**
     * When on (and the view is enabled), a tap on the wheel spins it to a random slice; off by
     * default, so the wheel only turns to the index it is given.
     */
    public void setTouchEnabled(boolean touchEnabled) {
        mTouchEnabled = touchEnabled;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Spins to slice index and calls the listener with it once the wheel stops. Ignored while a
     * spin is running, and (logged) when index is not a slice of the data.
     */
    public void startLuckyWheelWithTargetIndex(final int index) {
        if (mSpinning) {
            return;
        }
        if (index < 0 || index >= mData.size()) {
            Log.e(TAG, "no slice " + index + " among " + mData.size());
            return;
        }
        // Example: with 8 slices sweep is 45, and slice 2 has its centre at 112.5, so target =
        // 247.5.
        double sweep = 360.0 / mData.size();
        // Turning the wheel clockwise by r moves the slice centre (index + 0.5) * sweep to
        // (index + 0.5) * sweep + r, which is the top when r = 360 - (index + 0.5) * sweep.
        double target = 360.0 - (index + 0.5) * sweep;
        if (target >= 360.0) {
            target -= 360.0;
        }
        final float finalRotation = (float) target;

        // Java's % keeps the dividend's sign, so a negative rotation is brought into [0, 360)
        // here.
        double start = wheelView.getRotation() % 360.0;
        if (start < 0) {
            start += 360.0;
        }
        // The extra clockwise turn past the whole rounds, in [0, 360). Example: start 300, target
        // 247.5 gives -52.5, then 307.5. The end is 300 + mRound * 360 + 307.5.
        double delta = (target - start) % 360.0;
        if (delta < 0) {
            delta += 360.0;
        }
        float end = (float) (start + mRound * 360.0 + delta);

        // The reduced start shows the same angle as before, and it stops the rotation value from
        // growing across spins.
        wheelView.setRotation((float) start);
        mSpinning = true;
        mAnimator = ObjectAnimator.ofFloat(wheelView, "rotation", (float) start, end);
        mAnimator.setDuration(SPIN_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Tells a cancel (from onDetachedFromWindow) apart from a finished spin. The animator
            // calls onAnimationEnd after onAnimationCancel, so the state resets either way, but
            // only a finished spin reaches the listener.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSpinning = false;
                mAnimator = null;
                if (cancelled) {
                    return;
                }
                // Drops the whole rounds: the wheel looks the same, and the rotation left on the
                // view stays in [0, 360).
                wheelView.setRotation(finalRotation);
                if (mListener != null) {
                    mListener.LuckyRoundItemSelected(index);
                }
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch fall through to whatever is behind the wheel.
        if (!mTouchEnabled || !isEnabled() || mData.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture only when it starts inside the drawn disc, so taps in the
                // view's corners are not taken.
                return isOnWheel(event.getX(), event.getY());
            case MotionEvent.ACTION_UP:
                // A tap during a spin is consumed but starts nothing.
                if (!mSpinning && isOnWheel(event.getX(), event.getY())) {
                    performClick();
                    // Every slice is equally likely, and the listener hears the index just as with
                    // a direct call.
                    startLuckyWheelWithTargetIndex(new Random().nextInt(mData.size()));
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * onTouchEvent calls this on a tap, so click listeners and accessibility hear about the tap.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running spin when the view leaves its window; the listener is then not called.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Hit test against the drawn disc, not the square view.
     */
    private boolean isOnWheel(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float radius = wheelRadius(getWidth(), getHeight());
        return dx * dx + dy * dy <= radius * radius;
    }

    /**
     * Example: a view 300 px wide at density 2 gives 150 - 16 = 134. The result is 0 when the view
     * is smaller than twice the overhang.
     */
    private float wheelRadius(int width, int height) {
        float overhang = OVERHANG_DP * getResources().getDisplayMetrics().density;
        return Math.max(0f, Math.min(width, height) / 2f - overhang);
    }

    /**
     * Weighted luma: slices brighter than 0.6 get dark text, the rest white. Pure yellow (255,
     * 255, 0) gives 0.886, so its text is dark.
     */
    private static int textColorFor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255.0;
        return luminance > 0.6 ? 0xFF212121 : Color.WHITE;
    }

    /**
     * The turning part: the slices, their texts, a rim and a hub, drawn unrotated with slice 0
     * starting at the top; the spin rotates this view.
     */
    private class WheelView extends View {
        private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        WheelView(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            slicePaint.setStyle(Paint.Style.FILL);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(Color.WHITE);
            linePaint.setStrokeWidth(2 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int n = mData.size();
            float radius = wheelRadius(getWidth(), getHeight());
            if (n == 0 || radius <= 0) {
                return;
            }
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float sweep = 360f / n;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

            for (int i = 0; i < n; i++) {
                slicePaint.setColor(mData.get(i).color);
                // Canvas angles start at 3 o'clock, so the top is -90.
                canvas.drawArc(oval, -90f + i * sweep, sweep, true, slicePaint);
                // A single slice is the whole disc, with no border between slices; the rim circle
                // drawn at the end still outlines it.
                if (n > 1) {
                    canvas.drawArc(oval, -90f + i * sweep, sweep, true, linePaint);
                }
            }

            // Text sits at 72% of the radius. Its size is capped by 16% of the radius and by 60%
            // of one slice's arc at that radius. Example: radius 134 with 8 slices gives min(21.4,
            // 45.5) = 21.4.
            float textRadius = radius * 0.72f;
            float arcLength = (float) (2 * Math.PI * textRadius / n);
            textPaint.setTextSize(Math.min(radius * 0.16f, arcLength * 0.6f));
            for (int i = 0; i < n; i++) {
                LuckyItem item = mData.get(i);
                if (item.topText == null || item.topText.length() == 0) {
                    continue;
                }
                textPaint.setColor(textColorFor(item.color));
                canvas.save();
                // Upright when the slice sits under the pointer.
                canvas.rotate((i + 0.5f) * sweep, cx, cy);
                // Ascent is negative, so subtracting (descent + ascent) / 2 centres the text
                // vertically on the point textRadius above the centre.
                float baseline = cy - textRadius - (textPaint.descent() + textPaint.ascent()) / 2f;
                canvas.drawText(item.topText, cx, baseline, textPaint);
                canvas.restore();
            }

            // The rim is drawn after the slices and covers their outer edges; then comes a white
            // hub of 10% of the radius.
            canvas.drawCircle(cx, cy, radius, linePaint);
            slicePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.1f, slicePaint);
        }
    }

    /**
     * The fixed pointer: a triangle at the top pointing down into the wheel.
     */
    private class PointerView extends View {
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        PointerView(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(0xFFB71C1C);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStrokeWidth(2 * density);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float radius = wheelRadius(getWidth(), getHeight());
            if (radius <= 0) {
                return;
            }
            float overhang = OVERHANG_DP * getResources().getDisplayMetrics().density;
            float cx = getWidth() / 2f;
            float rimTop = getHeight() / 2f - radius;
            // The base sits one overhang above the rim, but never higher than the stroke width, so
            // the stroke is not cut off at the top edge.
            float base = Math.max(strokePaint.getStrokeWidth(), rimTop - overhang);
            // The tip reaches 16% of the radius into the wheel.
            float tip = rimTop + radius * 0.16f;
            float halfWidth = radius * 0.09f;
            path.reset();
            path.moveTo(cx - halfWidth, base);
            path.lineTo(cx + halfWidth, base);
            path.lineTo(cx, tip);
            path.close();
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
    }

    /**
     * Gets the target index once a spin finishes, never after a cancelled one.
     */
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }
}
