/*
 * Binds a list of HomeModel games into homelist rows of a RecyclerView, showing each game's open
 * and close times, name, a betting open or closed message and a result string. onCreateViewHolder
 * inflates the row and reads the current locale, and onBindViewHolder uses it to pick English or
 * Hindi text and which of two message views to show. The rvstatus string is shared by binding and
 * both tap handlers: when it is "0" the messages are hidden and taps do nothing. Tapping an open
 * game starts Dashboard; tapping a closed one vibrates and shakes the row; the calendar icon opens
 * WebViewActivity with the chart URL.
 */
package com.e.GTMatka.Adapter;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Dashboard;
import com.e.GTMatka.Model.HomeModel;
import com.e.GTMatka.R;
import com.e.GTMatka.Utility.LocaleManager;
import com.e.GTMatka.WebViewActivity;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Keeps the caller's list by reference, so items the caller adds or removes show up in
 * getItemCount and binding once the adapter is notified.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
    /**
     * Receives the same 18 drawable ids each time a holder is created, so its size is 18 times the
     * number of holders made so far.
     */
    ArrayList<Integer> arrayList = new ArrayList<>();
    ProgressDialog pDialog;
    /**
     * "0" hides both betting messages and makes row and calendar taps do nothing; any other value
     * enables them. It must not be null, because equals is called on it during every bind and tap.
     */
    String rvstatus;
    /**
     * Assigned in onCreateViewHolder rather than the constructor, so binding relies on a holder
     * having been created first, which RecyclerView does before it binds any holder.
     */
    Locale locale;
    Long Timerleftforquestion1;
    private Context context;
    private ArrayList<HomeModel> categorylist;

    public HomeAdapter(Context context, ArrayList<HomeModel> categorylist, String rvstatus,ProgressDialog mpDialog) {
        this.context = context;
        this.categorylist = categorylist;
        this.rvstatus = rvstatus;
        this.pDialog = mpDialog;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        View listItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homelist, parent, false);

        // Six drawables repeated three times: layout1 to layout6, then again twice.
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

        // One field shared by all rows and re-read on each holder creation, so every later bind
        // uses the locale read most recently.
        locale = LocaleManager.getLocale(context.getResources());


        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Only the language code "en" takes this path; every other language takes the else branch,
        // which uses tvmsg2 and the Hindi game name.
        if (locale.getLanguage().equals("en")) {

            // Label from string resources, then a space, then the model's time string as given.
            holder.tvopentime.setText(holder.tvopentime.getResources().getText(R.string.orpntime) + " " + categorylist.get(position).getOpen_time());
            holder.tvclosetime.setText(holder.tvopentime.getResources().getText(R.string.colosetime) + " " + categorylist.get(position).getClose_time());


            // With rvstatus "0" neither message is shown, and the play icon is left as it was.
            if (rvstatus.equals("0")) {
                holder.tvmsg.setVisibility(View.GONE);
                holder.tvmsg2.setVisibility(View.GONE);
            } else {


                // Only msg_status "1" counts as open; any other value is treated as closed, and
                // null would throw.
                if (categorylist.get(position).getMsg_status().equals("1")) {
                    holder.tvmsg.setVisibility(View.VISIBLE);
                    holder.tvmsg2.setVisibility(View.GONE);
                    // A left-to-right Shimmer with 2000 ms duration and 2000 repeats; every
                    // callback of its listener has an empty body.
                    Shimmer shimmer = new Shimmer().setRepeatCount(2000).setDuration(2000).setDirection(Shimmer.ANIMATION_DIRECTION_LTR);
                    shimmer.setAnimatorListener(new Animator.AnimatorListener() {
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
                    holder.tvmsg.setText(holder.tvmsg.getResources().getText(R.string.bettingopen));


                    // The English path uses the same play icon for open and closed games; the
                    // colour, tick or check and enabled state set after the branch tell them
                    // apart.
                    holder.imgbtn.setImageResource(R.drawable.playbutton);
                } else {
                    holder.tvmsg.setVisibility(View.VISIBLE);
                    holder.tvmsg2.setVisibility(View.GONE);
                    holder.tvmsg.setText(holder.tvmsg.getResources().getText(R.string.bettingclose));
                    holder.imgbtn.setImageResource(R.drawable.playbutton);

                }
            }


            holder.tvtitle.setText(categorylist.get(position).getGame_name());

        } else {


            holder.tvopentime.setText(holder.tvopentime.getResources().getText(R.string.orpntime) + " " + categorylist.get(position).getOpen_time());
            holder.tvclosetime.setText(holder.tvopentime.getResources().getText(R.string.colosetime) + " " + categorylist.get(position).getClose_time());


            if (rvstatus.equals("0")) {
                holder.tvmsg.setVisibility(View.GONE);
                holder.tvmsg2.setVisibility(View.GONE);
            } else {

                // The non-English path shows tvmsg2 instead of tvmsg and signals open or closed
                // through a green or red play icon.
                holder.tvmsg.setVisibility(View.GONE);
                holder.tvmsg2.setVisibility(View.VISIBLE);
                if (categorylist.get(position).getMsg_status().equals("1")) {
                    holder.imgbtn.setImageResource(R.drawable.btnplaygreen);
                    holder.tvmsg2.setText(holder.tvmsg.getResources().getText(R.string.bettingopen));

                    Shimmer shimmer = new Shimmer().setRepeatCount(2000).setDuration(2000).setDirection(Shimmer.ANIMATION_DIRECTION_LTR);
                    shimmer.setAnimatorListener(new Animator.AnimatorListener() {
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
                } else {

                    holder.imgbtn.setImageResource(R.drawable.btnplayred);
                    holder.tvmsg2.setText(holder.tvmsg.getResources().getText(R.string.bettingclose));
                }
            }


            // Title uses the Hindi name here, while the tap handler still passes the English name
            // to Dashboard.
            holder.tvtitle.setText(categorylist.get(position).getGame_name_hindi());
        }
        // Applied after the language branch so colours, the tick or check image and the enabled
        // state match msg_status in both languages, whatever rvstatus is.
        if (categorylist.get(position).getMsg_status().equals("1")) {
            holder.imgbtn.setEnabled(true);
            holder.tvmsg2.setTextColor(holder.imgbtn.getResources().getColor(R.color.greenhome));
            holder.tvmsg.setTextColor(holder.imgbtn.getResources().getColor(R.color.greenhome));
            holder.imgspeaker1.setBackground(holder.imgspeaker1.getResources().getDrawable(R.drawable.tick));

        } else {
            holder.imgbtn.setEnabled(false);
            holder.tvmsg2.setTextColor(holder.imgbtn.getResources().getColor(R.color.homered));
            holder.tvmsg.setTextColor(holder.imgbtn.getResources().getColor(R.color.homered));
            holder.imgspeaker1.setBackground(holder.imgspeaker1.getResources().getDrawable(R.drawable.check));

        }

        // Missing halves are padded with asterisks: open "X" with empty close gives "X*-***",
        // empty open with close "Y" gives "***-*Y", both present are joined with nothing between.
        // Both results must be non-null.
        if (categorylist.get(position).getOpen_result().equals("") && categorylist.get(position).getClose_result().equals("")) {
            holder.tvstar.setText("***-**-***");
        } else if (!categorylist.get(position).getOpen_result().equals("") && !categorylist.get(position).getClose_result().equals("")) {
            holder.tvstar.setText(categorylist.get(position).getOpen_result() + categorylist.get(position).getClose_result());
        } else if (!categorylist.get(position).getOpen_result().equals("")) {
            holder.tvstar.setText(categorylist.get(position).getOpen_result() + "*-***");
        } else {
            holder.tvstar.setText("***-*" + categorylist.get(position).getClose_result());
        }


        // The listener reads categorylist at the position captured during this bind, and rvstatus
        // at the moment of the tap.
        holder.rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rvstatus.equals("0")) {

                    if (categorylist.get(position).getMsg_status().equals("1")) {

                        // Dashboard receives the English game_name as "title" and the game id as
                        // "id", in both language paths.
                        Intent bill = new Intent(context, Dashboard.class);
                        bill.putExtra("title", categorylist.get(position).getGame_name());
                        bill.putExtra("id", categorylist.get(position).getGame_id());
                        context.startActivity(bill);
                    } else {

                        // A closed game gives a 500 ms vibration plus a shake animation instead of
                        // navigating.
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        // VibrationEffect exists only from API 26; older devices use the
                        // millisecond overload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            //deprecated in API 26
                            vibrator.vibrate(500);
                        }


                        Animation animShake = AnimationUtils.loadAnimation(context, R.anim.shake);
                        holder.rlback.startAnimation(animShake);

                    }

                }
            }
        });

        // Opens the chart for this game by passing its web_chart_url under the extra key "id".
        holder.tvcalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rvstatus.equals("0")) {
                    Intent bill = new Intent(context, WebViewActivity.class);
                    bill.putExtra("id", categorylist.get(position).getWeb_chart_url());
                    context.startActivity(bill);
                }
            }
        });


    }

    /**
     * Row count follows the list's current size; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {

        return categorylist.size();
    }







    /**
     * Looks up each child view once per holder so binds reuse the references instead of searching
     * the row again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView tvcalender;
        ShimmerTextView tvmsg2;
        RelativeLayout rlback;
        RelativeLayout rl1;
        TextView tvtitle;
        ImageView imgspeaker1;
        TextView tvopentime;
        TextView tvclosetime;
        ShimmerTextView tvmsg;
        ImageView imgbtn;
        TextView tvstar;
        TextView tvstar1;
        TextView tvstar2;
        TextView tvstar3;
        TextView tvstar4;
        TextView tvstar5;
        TextView tvstar6;
        TextView tvstar7;
        TextView tvstar8;
        TextView tvstar9;
        LinearLayout mainlayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvcalender = itemView.findViewById(R.id.tvcalender);
            tvmsg2 = itemView.findViewById(R.id.tvmsg2);
            rlback = itemView.findViewById(R.id.rlback);
            rl1 = itemView.findViewById(R.id.rl1);
            tvtitle = itemView.findViewById(R.id.tvtitle);
            imgspeaker1 = itemView.findViewById(R.id.imgspeaker1);
            tvopentime = itemView.findViewById(R.id.tvopentime);
            tvclosetime = itemView.findViewById(R.id.tvclosetime);
            tvmsg = itemView.findViewById(R.id.tvmsg);
            imgbtn = itemView.findViewById(R.id.imgbtn);
            tvstar = itemView.findViewById(R.id.tvstar);
            tvstar1 = itemView.findViewById(R.id.tvstar1);
            tvstar2 = itemView.findViewById(R.id.tvstar2);
            tvstar3 = itemView.findViewById(R.id.tvstar3);
            tvstar4 = itemView.findViewById(R.id.tvstar4);
            tvstar5 = itemView.findViewById(R.id.tvstar5);
            tvstar6 = itemView.findViewById(R.id.tvstar6);
            tvstar7 = itemView.findViewById(R.id.tvstar7);
            tvstar8 = itemView.findViewById(R.id.tvstar8);
            tvstar9 = itemView.findViewById(R.id.tvstar9);


        }
    }
}
