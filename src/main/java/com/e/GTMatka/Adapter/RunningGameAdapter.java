/*
 * Fills each row of the running-games list from a HomeRunningModel with a title, open and close
 * times, a status message with a status icon, and a rotating background. The device language, read
 * once when a holder is created, decides whether the message goes into tvmsg (English) or tvmsg2
 * (any other language). In both cases the title comes from getGame_name. A msg_status of "1" shows
 * the betting-open text with a running shimmer in green, enables imgbtn and sets the tick icon.
 * Any other status shows the starts-soon text in red, disables imgbtn and sets the check icon.
 * Rows have no tap handler.
 */
package com.e.GTMatka.Adapter;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Model.HomeRunningModel;
import com.e.GTMatka.R;
import com.e.GTMatka.Utility.LocaleManager;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.Locale;

public class RunningGameAdapter extends  RecyclerView.Adapter<RunningGameAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<HomeRunningModel> categorylist;
    Locale locale;
    String rvstatus;
    /**
     * Drawable ids used as row backgrounds. The list is filled only in onCreateViewHolder and read
     * in onBindViewHolder.
     */
    ArrayList<Integer> arrayList = new ArrayList<Integer>();
    TypedArray myImages;

    public RunningGameAdapter(Context context, ArrayList<HomeRunningModel> score, String rvstatus) {
        this.context = context;
        this.categorylist = score;
        this.rvstatus=rvstatus;
    }

    @Override
    public RunningGameAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homerunninglist, parent, false);

        // Eighteen drawable ids are appended per created holder. The background lookup below
        // indexes this list by adapter position, wrapped to the list's size.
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
        // The locale is set here, so it is null until the first holder exists. RecyclerView always
        // creates a holder before binding one.
        locale = LocaleManager.getLocale(context.getResources());
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
         Log.e("pos", "                     "+ String.valueOf(position));

        // Only the language part is compared, so every English region takes this branch and all
        // other languages take the else branch.
        if(locale.getLanguage().equals("en"))
        {
            holder.tvopentime.setText(holder.tvopentime.getResources().getText(R.string.orpntime) + " " + categorylist.get(position).getOpen_time());
            holder.tvclosetime.setText(holder.tvopentime.getResources().getText(R.string.colosetime) + " " + categorylist.get(position).getClose_time());

            // The status must be non-null, since equals is called on it. Any value other than "1"
            // is treated as not yet open.
            if (categorylist.get(position).getMsg_status().equals("1")) {
                holder.tvmsg.setVisibility(View.VISIBLE);
                holder.tvmsg2.setVisibility(View.GONE);
                // The shimmer repeats 2000 times, each pass lasting 2000 ms and sweeping left to
                // right. Its listener callbacks are empty, so nothing runs on start, end, cancel
                // or repeat.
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
                // Started on tvmsg, the view made visible just above. Each bind with status "1"
                // creates and starts a new Shimmer.
                shimmer.start(holder.tvmsg);
                holder.tvmsg.setText(holder.tvmsg.getResources().getText(R.string.bettingopen));
            } else {
                holder.tvmsg.setVisibility(View.VISIBLE);
                holder.tvmsg2.setVisibility(View.GONE);
                // Rows that are not open show the starts-soon resource text instead of a closed
                // message.
                holder.tvmsg.setText(holder.tvmsg.getResources().getText(R.string.Bettingwillstartsoon));
            }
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

                // Started on tvmsg2 here, because tvmsg is hidden in this branch.
                shimmer.start(holder.tvmsg2);
            }
            else {
                holder.tvmsg2.setText(holder.tvmsg.getResources().getText(R.string.Bettingwillstartsoon));
            }
            // Unlike the home list, the non-English branch still uses getGame_name for the title.
            holder.tvtitle.setText(categorylist.get(position).getGame_name());

        }
        // Color, button state and icon are applied after the language branch, so both message
        // views match whichever one is shown.
        if (categorylist.get(position).getMsg_status().equals("1")) {
            holder.imgbtn.setEnabled(true);
            holder.tvmsg2.setTextColor(holder.imgbtn.getResources().getColor(R.color.greenhome));
            holder.tvmsg.setTextColor(holder.imgbtn.getResources().getColor(R.color.greenhome));
            // The icon is reset on every bind in both cases, so a recycled row never keeps the
            // previous row's icon.
            holder.imgspeaker1.setBackground(holder.imgspeaker1.getResources().getDrawable(R.drawable.tick));
        } else{
            holder.imgbtn.setEnabled(false);
            holder.tvmsg2.setTextColor(holder.imgbtn.getResources().getColor(R.color.homered));
            holder.tvmsg.setTextColor(holder.imgbtn.getResources().getColor(R.color.homered));
            holder.imgspeaker1.setBackground(holder.imgspeaker1.getResources().getDrawable(R.drawable.check));
        }

         // The index wraps by the list size, and because the ids repeat in runs of six, the chosen
         // drawable depends only on the position modulo 6. For position 20 it is index 2 (layout3)
         // with 18 entries and index 20 (also layout3) with 36. The list is never empty here,
         // since a holder is always created before it is bound.
         holder.rlback.setBackground(holder.rlback.getResources().getDrawable(arrayList.get(position % arrayList.size())));


    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, which must be non-null.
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
