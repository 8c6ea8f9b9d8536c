/*
 * Collects text, colours, an icon and a duration in a fluent builder. build() then makes a
 * Snackbar on the activity's content view and styles its background and message text. setActivity
 * must come before build(), which dereferences the activity. Unset colours stay 0, which is fully
 * transparent.
 */
package com.e.GTMatka.Utility;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Builds a Material Snackbar with a background colour, text colour and a leading icon.
 */
public class Snacky {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Activity activity;
        private String text = "";
        private int backgroundColor;
        private int textColor;
        private int icon;
        /**
         * Stays Snackbar.LENGTH_SHORT unless setDuration changes it; Snackbar also takes
         * LENGTH_LONG, LENGTH_INDEFINITE or a millisecond count.
         */
        private int duration = Snackbar.LENGTH_SHORT;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setIcon(int drawableRes) {
            this.icon = drawableRes;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Snackbar build() {
            View root = activity.findViewById(android.R.id.content);
            Snackbar snackbar = Snackbar.make(root, text, duration);
            View view = snackbar.getView();
            view.setBackgroundColor(backgroundColor);
            // Looks up the Material library's own message TextView inside the Snackbar layout so
            // it can be recoloured.
            TextView textView = view.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(textColor);
            // An icon of 0 sets no start drawable; the padding of 16 is in raw pixels, not dp.
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            textView.setCompoundDrawablePadding(16);
            return snackbar;
        }
    }
}
