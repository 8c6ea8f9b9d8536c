/*
 * Fills each row of a game list from a HomeModel with a title, open and close times, an open or
 * closed message, a result string and a tap reaction. The device language picks which message view
 * is used: tvmsg for English, and tvmsg2 for every other language, where the title also comes from
 * getGame_name_hindi. The language is read once, when a holder is created. A msg_status of "1"
 * marks a row as open, which enables imgbtn and colors the message green. Any other status
 * disables imgbtn and colors the message red, and a tap on that row then vibrates and shakes it,
 * unless the rvstatus given to the constructor is "0".
 */
package com.e.GTMatka.Adapter;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Model.HomeModel;
import com.e.GTMatka.R;
import com.e.GTMatka.Utility.LocaleManager;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Keeps a reference to the caller's list rather than a copy, so later changes to that list show
 * only after the caller notifies the adapter.
 */
public class HomegaliAdapter extends RecyclerView.Adapter<HomegaliAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<HomeModel> categorylist;
    Locale locale;
    /**
     * Compared only against "0", in the click handler. "0" turns off the vibrate-and-shake
     * reaction for closed rows.
     */
    String rvstatus;
    /**
     * Grows by eighteen drawable ids each time a holder is created.
     */
    ArrayList<Integer> arrayList = new ArrayList<Integer>();
    TypedArray myImages;

    public HomegaliAdapter(Context context, ArrayList<HomeModel> score, String rvstatus) {
        this.context = context;
        this.categorylist = score;
        this.rvstatus=rvstatus;
    }

    @Override
    public HomegaliAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homegalilist, parent, false);

        arrayList.add(R.drawable.layout1);
        arrayList.add(R.drawable.layout2);
        arrayList.add(R.drawable.layout3);
        arrayList.add(R.drawable.layout4);
        arrayList.add(R.drawable.layout5);
        arrayList.add(R.drawable.layout6);
        arrayList.add(R.drawable.layout1);
        arrayList.add(R.drawable.layout2);
        arrayList.add(R.drawable.layout3);
        arrayList.add(R.drawable.layout4);
        arrayList.add(R.drawable.layout5);
        arrayList.add(R.drawable.layout6);
        arrayList.add(R.drawable.layout1);
        arrayList.add(R.drawable.layout2);
        arrayList.add(R.drawable.layout3);
        arrayList.add(R.drawable.layout4);
        arrayList.add(R.drawable.layout5);
        arrayList.add(R.drawable.layout6);
        // The locale is read here, not in the constructor, so binding relies on at least one
        // holder having been created first, which RecyclerView always does before it binds.
        locale = LocaleManager.getLocale(context.getResources());
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
         Log.e("pos", "                     "+ String.valueOf(position));

         // The close time is hidden on every bind even though its text is still filled below, so
         // only the open time shows in this row.
         holder.tvclosetime.setVisibility(View.GONE);
        // Only the language part of the locale is compared, so en-US and en-GB both take this
        // branch and every other language takes the else branch.
        if(locale.getLanguage().equals("en"))
        {
            // Each time label joins a string resource and the model's time string, separated by
            // one space.
            holder.tvopentime.setText(holder.tvopentime.getResources().getText(R.string.orpntime) + " " + categorylist.get(position).getOpen_time());
            holder.tvclosetime.setText(holder.tvopentime.getResources().getText(R.string.colosetime) + " " + categorylist.get(position).getClose_time());

            // The status must be non-null, since equals is called on it. Any value other than "1"
            // is treated as closed.
            if (categorylist.get(position).getMsg_status().equals("1")) {
                holder.tvmsg.setVisibility(View.VISIBLE);
                 holder.tvmsg2.setVisibility(View.GONE);
                Shimmer shimmer = new Shimmer();
                shimmer.setRepeatCount(2000)
                        .setDuration(2000)
                        .setDirection(Shimmer.ANIMATION_DIRECTION_LTR)
                        .setAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                // The English open case shows a fixed literal, while the closed case and the other
                // language read their text from string resources.
                holder.tvmsg.setText("Market Open");
            } else {
                holder.tvmsg.setVisibility(View.VISIBLE);
                 holder.tvmsg2.setVisibility(View.GONE);
                // Closed rows keep tvmsg visible and show the betting-closed resource text
                // instead.
                holder.tvmsg.setText(holder.tvmsg.getResources().getText(R.string.bettingclose));
            }
            // English rows take the plain game name as their title.
            holder.tvtitle.setText(categorylist.get(position).getGame_name());
        }
        else
        {
            holder.tvopentime.setText(holder.tvopentime.getResources().getText(R.string.orpntime) + " " + categorylist.get(position).getOpen_time());
            holder.tvclosetime.setText(holder.tvopentime.getResources().getText(R.string.colosetime) + " " + categorylist.get(position).getClose_time());

            // Other languages hide tvmsg and show tvmsg2, so exactly one message view is visible
            // per row whatever the status.
            holder.tvmsg.setVisibility(View.GONE);
             holder.tvmsg2.setVisibility(View.VISIBLE);

            if (categorylist.get(position).getMsg_status().equals("1")) {
                holder.tvmsg2.setText(holder.tvmsg.getResources().getText(R.string.bettingopen));

                Shimmer shimmer = new Shimmer();
                shimmer.setRepeatCount(2000)
                        .setDuration(2000)
                        .setDirection(Shimmer.ANIMATION_DIRECTION_LTR)
                        .setAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
            }
            else {
                holder.tvmsg2.setText(holder.tvmsg.getResources().getText(R.string.bettingclose));
            }
            // Every non-English locale takes its title from the getGame_name_hindi value.
            holder.tvtitle.setText(categorylist.get(position).getGame_name_hindi());
            }
        // The status is checked again after the language branch so that color and button state are
        // set once, for both message views, whichever one is visible.
        if (categorylist.get(position).getMsg_status().equals("1")) {
             holder.imgbtn.setEnabled(true);
             holder.tvmsg2.setTextColor(holder.imgbtn.getResources().getColor(R.color.greenhome));
             holder.tvmsg.setTextColor(holder.imgbtn.getResources().getColor(R.color.greenhome));
        } else{
            holder.imgbtn.setEnabled(false);
            holder.tvmsg2.setTextColor(holder.imgbtn.getResources().getColor(R.color.homered));
            holder.tvmsg.setTextColor(holder.imgbtn.getResources().getColor(R.color.homered));
        }
        // Both results empty gives "* *". Both set are joined with no separator, so open "12" and
        // close "34" give "1234". With only the open result set, it is shown alone. With only the
        // close result set, it gets the prefix "***-*", so close "5" gives "***-*5". Both results
        // must be non-null.
        if (categorylist.get(position).getOpen_result().equals("") && categorylist.get(position).getClose_result().equals("")) {
            holder.tvstar.setText("* *");

        } else if (!(categorylist.get(position).getOpen_result().equals("")) && !(categorylist.get(position).getClose_result().equals(""))) {
            holder.tvstar.setText(categorylist.get(position).getOpen_result() + categorylist.get(position).getClose_result());
        } else if (!(categorylist.get(position).getOpen_result().equals(""))) {
            holder.tvstar.setText(categorylist.get(position).getOpen_result());

        } else {
            holder.tvstar.setText("***-*" + categorylist.get(position).getClose_result());

        }


        // The listener is replaced on every bind, so a recycled holder never keeps the previous
        // row's handler. It reads the position captured at bind time.
        holder.rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap does nothing on open rows, and nothing on any row when rvstatus is "0".
                if (!(rvstatus.equals("0"))) {
                    if (!(categorylist.get(position).getMsg_status().equals("1"))) {
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        // API 26 and later take a VibrationEffect, and older versions take the
                        // duration in milliseconds directly. Both paths vibrate for 500 ms.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vibrator.vibrate(500);

                        }

                        // load shake animation
                        Animation shake = AnimationUtils.loadAnimation(context,
                                R.anim.shake);
                        // The shake runs on rlback, the same view that received the click.
                        holder.rlback.startAnimation(shake);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the list must be non-null.
        return categorylist.size();
    }

    /**
     * Looks up each child view once per holder, so binding avoids repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvtitle, tvopentime, tvclosetime,tvstar,tvstar1,tvstar2,tvstar3,tvstar4,tvstar5,tvstar6,tvstar7,tvstar8,tvstar9;
        ShimmerTextView tvmsg,tvmsg2;
        ImageView imgbtn,imgspeaker1;
        RelativeLayout rlback,rl1;
        LinearLayout mainlayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvmsg2 = (ShimmerTextView) itemView.findViewById(R.id.tvmsg2);
            rlback = (RelativeLayout) itemView.findViewById(R.id.rlback);
            rl1 = (RelativeLayout) itemView.findViewById(R.id.rl1);
            tvtitle = (TextView) itemView.findViewById(R.id.tvtitle);
            imgspeaker1 = (ImageView) itemView.findViewById(R.id.imgspeaker1);
            tvopentime = (TextView) itemView.findViewById(R.id.tvopentime);
            tvclosetime = (TextView) itemView.findViewById(R.id.tvclosetime);
            tvmsg = (ShimmerTextView) itemView.findViewById(R.id.tvmsg);
            imgbtn = (ImageView) itemView.findViewById(R.id.imgbtn);
            tvstar = (TextView) itemView.findViewById(R.id.tvstar);
            tvstar1 = (TextView) itemView.findViewById(R.id.tvstar1);
            tvstar2 = (TextView) itemView.findViewById(R.id.tvstar2);
            tvstar3 = (TextView) itemView.findViewById(R.id.tvstar3);
            tvstar4 = (TextView) itemView.findViewById(R.id.tvstar4);
            tvstar5 = (TextView) itemView.findViewById(R.id.tvstar5);
            tvstar6 = (TextView) itemView.findViewById(R.id.tvstar6);
            tvstar7 = (TextView) itemView.findViewById(R.id.tvstar7);
            tvstar8 = (TextView) itemView.findViewById(R.id.tvstar8);
            tvstar9 = (TextView) itemView.findViewById(R.id.tvstar9);
        }
    }

}
