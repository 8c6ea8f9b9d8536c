/*
 * Swipe-to-dismiss behaviour for RecyclerView rows. Rows can be swiped left or right but never
 * dragged. During a swipe the row slides and fades over a red strip (rightward) or a green strip
 * (leftward), each with a delete icon. Subclasses must still supply onSwiped.
 */
package com.e.GTMatka.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeDeleteCallback extends ItemTouchHelper.Callback {

    private Paint mClearPaint;
    public static final float ALPHA_FULL = 1.0f;
    Context mContext;

    public SwipeDeleteCallback(Context context) {
        mContext = context;
        mClearPaint = new Paint();
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // Drag flags are 0, so reordering by drag is off, while both horizontal directions count
        // as swipes.
        return makeMovementFlags(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;
            Paint paint = new Paint();



            // dX is positive while swiping right, so the red strip runs from the row's left edge
            // to x = dX; zero and negative offsets take the else branch.
            if (dX > 0) {
                paint.setARGB(255, 255, 0, 0);
                c.drawRect(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom(), paint);
                Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), android.R.drawable.ic_input_delete);
                // The icon sits 16dp in from the left and is centred vertically: with top 100,
                // bottom 260 and a 48px icon, y = 100 + (160 - 48) / 2 = 156.
                c.drawBitmap(icon, (float) itemView.getLeft() + convertDpToPx(16), itemView.getTop() + ((itemView.getBottom() - itemView.getTop()) - icon.getHeight()) / 2.0f, paint);

            } else {
                paint.setARGB(255, 0, 255, 0);
                // dX is negative here, so right + dX is the left edge of a strip growing leftward
                // from the row's right edge.
                c.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), paint);
                Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), android.R.drawable.ic_input_delete);
                c.drawBitmap(icon, (float) itemView.getRight() - convertDpToPx(16) - icon.getWidth(), itemView.getTop() + ((itemView.getBottom() - itemView.getTop()) - icon.getHeight()) / 2.0f, paint);
            }

            // Opacity falls linearly with distance: a 1080px row at dX -540 gives 1 - 540/1080 =
            // 0.5, reaching 0 at a full-width swipe.
            final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // Translation is set here because this branch never reaches the super call.
            viewHolder.itemView.setTranslationX(dX);

        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

    }

    private int convertDpToPx(int dp) {
        // Scales by the screen's physical horizontal dpi over 160: with xdpi 320, 16dp becomes
        // 32px.
        return Math.round(dp * (mContext.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }


    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A row must travel 70% of its width before release counts as a swipe, e.g. 756px on a
        // 1080px row.
        return 0.7f;
    }


}
