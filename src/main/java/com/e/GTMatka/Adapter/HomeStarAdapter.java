/*
 * Binds HomeModel games into homestarlist rows of a RecyclerView, showing open and close times, a
 * betting message coloured green or red and a result string. As in HomeAdapter, onCreateViewHolder
 * reads the locale, which onBindViewHolder then uses to choose between the tvmsg and tvmsg2
 * message views. Unlike HomeAdapter, binding does not check rvstatus, always shows one message,
 * uses the open time as the title and attaches no tap handlers, so the rows only display data.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Model.HomeModel;
import com.e.GTMatka.R;
import com.e.GTMatka.Utility.LocaleManager;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Keeps the caller's list by reference; changes to it show up in getItemCount and binding once the
 * adapter is notified.
 */
public class HomeStarAdapter extends RecyclerView.Adapter<HomeStarAdapter.MyViewHolder> {
    /**
     * Gains the same 18 drawable ids on every onCreateViewHolder call, so it grows with each
     * holder created.
     */
    ArrayList<Integer> arrayList = new ArrayList<>();
    String rvstatus;
    TypedArray myImages;
    /**
     * Assigned when a holder is created, so every bind uses the locale read most recently; binding
     * depends on onCreateViewHolder having run first.
     */
    Locale locale;
    private Context context;
    private ArrayList<HomeModel> categorylist;


    public HomeStarAdapter(Context context, ArrayList<HomeModel> categorylist,String rvstatus) {
        this.context = context;
        this.categorylist = categorylist;
        this.rvstatus = rvstatus;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params while RecyclerView does the attaching, hence
        // attachToRoot false.
        View listItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homestarlist, parent, false);
        // layout1 to layout6, three times over.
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

         locale = LocaleManager.getLocale(context.getResources());

        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Logs each bound position at error level under the tag "pos".
        Log.e("pos","                     "+String.valueOf(position));

        // Only the language code "en" takes this path; every other language uses tvmsg2.
        if (locale.getLanguage().equals("en")) {

            holder.tvopentime.setText(holder.tvopentime.getResources().getText(R.string.orpntime) + " " + categorylist.get(position).getOpen_time());
            holder.tvclosetime.setText(holder.tvopentime.getResources().getText(R.string.colosetime) + " " + categorylist.get(position).getClose_time());


                // msg_status "1" means open; any other value means closed, and null would throw.
                if (categorylist.get(position).getMsg_status().equals("1")) {
                    holder.tvmsg.setVisibility(View.VISIBLE);
                    holder.tvmsg2.setVisibility(View.GONE);
                    // A left-to-right Shimmer with 2000 ms duration and 2000 repeats, whose
                    // listener callbacks have empty bodies.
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
                    // This open text is a fixed English string, while the closed text and the
                    // other path's open text come from resources.
                    holder.tvmsg.setText("Market Open");

                } else {
                    holder.tvmsg.setVisibility(View.VISIBLE);
                    holder.tvmsg2.setVisibility(View.GONE);
                    holder.tvmsg.setText(holder.tvmsg.getResources().getText(R.string.bettingclose));

                }



            // Both language paths put the open time in the title, so the title repeats the value
            // also shown after the open-time label.
            holder.tvtitle.setText(categorylist.get(position).getOpen_time());

        } else {


            holder.tvopentime.setText(holder.tvopentime.getResources().getText(R.string.orpntime) + " " + categorylist.get(position).getOpen_time());
            holder.tvclosetime.setText(holder.tvopentime.getResources().getText(R.string.colosetime) + " " + categorylist.get(position).getClose_time());


                // In the non-English path tvmsg2 is always the visible message, with open or
                // closed text chosen below.
                holder.tvmsg.setVisibility(View.GONE);
                holder.tvmsg2.setVisibility(View.VISIBLE);
                if (categorylist.get(position).getMsg_status().equals("1")) {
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

                    holder.tvmsg2.setText(holder.tvmsg.getResources().getText(R.string.bettingclose));
                }


            holder.tvtitle.setText(categorylist.get(position).getOpen_time());
        }
        // Runs after the language branch so the message colour, enabled state and tick or check
        // image follow msg_status in both paths.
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

        // Both empty gives "***-*"; both present are joined directly; open "X" alone gives just
        // "X" with no padding; close "Y" alone gives "***-*Y". Both results must be non-null.
        if (categorylist.get(position).getOpen_result().equals("") &&  categorylist.get(position).getClose_result().equals("")){
            holder.tvstar.setText("***-*");
        }else if (!categorylist.get(position).getOpen_result().equals("") && !categorylist.get(position).getClose_result().equals("")){
            holder.tvstar.setText(categorylist.get(position).getOpen_result()+categorylist.get(position).getClose_result());
        }else if (!categorylist.get(position).getOpen_result().equals("")){
            holder.tvstar.setText(categorylist.get(position).getOpen_result());
        }else{
            holder.tvstar.setText("***-*"+categorylist.get(position).getClose_result());
        }





    }

    /**
     * Follows the list's current size; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return categorylist.size();
    }

    /**
     * Resolves each child view once per holder so binds reuse the references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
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
