// Stand-in for the ShowHidePasswordEditText library (com.scottyab:showhidepasswordedittext), which
// no registry here serves. Written from the app's callers (SignInActivity, ChangePassword,
// ChangePasswordActivity), which use it as a plain EditText.
package com.scottyab.showhidepasswordedittext;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A password field that starts hidden; a tap on its right end (where the eye icon sits) toggles
 * between hidden and shown text.
 */
public class ShowHidePasswordEditText extends AppCompatEditText {

    private boolean shown;

    public ShowHidePasswordEditText(Context context) {
        super(context);
        init();
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The icon stays android's ic_menu_view whether text is shown or hidden. The library swaps
        // between its own show and hide icons.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_menu_view, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= getWidth() - toggleWidth()) {
            toggle();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** The touch area at the right end: the icon plus the right padding, at least 48dp. */
    private int toggleWidth() {
        int min = (int) (48 * getResources().getDisplayMetrics().density);
        return Math.max(min, getTotalPaddingRight());
    }

    private void toggle() {
        shown = !shown;
        int selection = getSelectionEnd();
        setTransformationMethod(shown ? null : PasswordTransformationMethod.getInstance());
        if (selection >= 0 && getText() != null && selection <= getText().length()) {
            setSelection(selection);
        }
    }
}
