/*
 * Shows a dialog built from a layout that the user cannot dismiss with back or an outside tap, on
 * a transparent window so only the layout's own shapes show.
 */
package com.e.GTMatka.Utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.e.GTMatka.R;

/**
 * A borderless, non-cancelable spinner shown while a request runs.
 */
public class GoogleProgressDialog extends Dialog {

    public GoogleProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.custome_progress_dialog);
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
