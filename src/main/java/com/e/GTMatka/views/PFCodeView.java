package com.e.GTMatka.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The 4-digit PIN entry of SecurityPin: a row of four dots, one filled for each digit typed and
 * the rest empty. The keys feed it with input() and delete(); the listener hears when the code
 * reaches four digits and whenever it changes short of that.
 */
public class PFCodeView extends LinearLayout {

    /**
     * The dots are created once for this length, and input() refuses digits past it.
     */
    private static final int CODE_LENGTH = 4;
    private static final int DOT_COLOR = 0xFF1A237E;
    private static final int DOT_SIZE_DP = 14;
    private static final int DOT_MARGIN_DP = 10;
    private static final int DOT_STROKE_DP = 2;

    private final List<View> dots = new ArrayList<>();
    /**
     * Only digits, at most CODE_LENGTH of them.
     */
    private String mCode = "";
    private OnPFCodeListener mListener;

    public PFCodeView(Context context) {
        super(context);
        init();
    }

    public PFCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // dp to pixels: 14 dp at density 2 is 28 px.
        int size = Math.round(DOT_SIZE_DP * density);
        int margin = Math.round(DOT_MARGIN_DP * density);
        for (int i = 0; i < CODE_LENGTH; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
            dots.add(dot);
        }
        // Shows four empty dots before any input.
        updateDots();
    }

    /**
     * Adds one digit while fewer than four are typed; anything but a single digit, or a digit
     * typed on a full code, is ignored. Returns the length after the listener has run, so a
     * listener that clears a wrong code gets 0 back here.
     */
    public int input(String digit) {
        if (digit == null || digit.length() != 1 || !Character.isDigit(digit.charAt(0))
                || mCode.length() >= CODE_LENGTH) {
            return mCode.length();
        }
        // The code and dots are updated before the listener runs, so a listener that reads or
        // clears the code sees the new digit.
        mCode = mCode + digit;
        updateDots();
        if (mListener != null) {
            if (mCode.length() == CODE_LENGTH) {
                // Sent once per fill; after that, digits are ignored until delete() or
                // clearCode().
                mListener.onCodeCompleted(mCode);
            } else {
                mListener.onCodeNotCompleted(mCode);
            }
        }
        return mCode.length();
    }

    /**
     * Removes the last digit; on an empty code nothing changes and the listener is not called.
     */
    public int delete() {
        if (mCode.length() == 0) {
            return 0;
        }
        // After a delete the code is always short of four, so only onCodeNotCompleted is sent.
        mCode = mCode.substring(0, mCode.length() - 1);
        updateDots();
        if (mListener != null) {
            mListener.onCodeNotCompleted(mCode);
        }
        return mCode.length();
    }

    /**
     * Empties the code without calling the listener (SecurityPin calls this from inside
     * onCodeCompleted when the PIN is wrong).
     */
    public void clearCode() {
        mCode = "";
        updateDots();
    }

    public void setListener(OnPFCodeListener listener) {
        mListener = listener;
    }

    private void updateDots() {
        float density = getResources().getDisplayMetrics().density;
        // At least 1 px, so empty dots stay visible on low-density screens.
        int stroke = Math.max(1, Math.round(DOT_STROKE_DP * density));
        for (int i = 0; i < dots.size(); i++) {
            // A new drawable for each dot on every update: filled for typed digits, hollow for the
            // rest.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setStroke(stroke, DOT_COLOR);
            drawable.setColor(i < mCode.length() ? DOT_COLOR : Color.TRANSPARENT);
            dots.get(i).setBackground(drawable);
        }
    }

    /**
     * Both get the code as it stands after the change; onCodeNotCompleted also hears "" after the
     * last digit is deleted.
     */
    public interface OnPFCodeListener {
        void onCodeCompleted(String code);

        void onCodeNotCompleted(String code);
    }
}
