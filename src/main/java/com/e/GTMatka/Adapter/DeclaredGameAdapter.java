/*
 * Shows a list of HomeRunningModel games in homestarlist rows: title, open and close times, a
 * result, and a betting-open or betting-closed message. The device locale, read when a holder is
 * created, decides which message view is used, tvmsg for English and tvmsg2 otherwise, and the
 * other is hidden. Each game's msg_status then sets the message text and shimmer, the green or red
 * colouring, the tick or check icon and whether imgbtn is enabled. Row backgrounds cycle through
 * six drawables by position.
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

public class DeclaredGameAdapter extends RecyclerView.Adapter<DeclaredGameAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and every bind read it directly.
     */
    private ArrayList<HomeRunningModel> categorylist;
    private Context context;
    TypedArray myImages;
    Locale locale;
    String rvstatus;
    /**
     * Background drawable ids, appended to in onCreateViewHolder and read by position in
     * onBindViewHolder.
     */
    ArrayList<Integer> arrayList = new ArrayList<Integer>();

    public DeclaredGameAdapter(Context con, ArrayList<HomeRunningModel> categorylist,String rvstatus) {
        this.context = con;
        this.categorylist=categorylist;
        this.rvstatus=rvstatus;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlback,rl1;
        TextView tvtitle,tvopentime,tvclosetime,tvstar,tvstar1,tvstar2,tvstar3,tvstar4,tvstar5,
                 tvstar6,tvstar7,tvstar8,tvstar9;
        ImageView imgspeaker1,imgbtn;
        ShimmerTextView tvmsg,tvmsg2;
        LinearLayout mainlayout;

        public MyViewHolder(View view) {
            super(view);

            rlback=itemView.findViewById(R.id.rlback);
            rl1=itemView.findViewById(R.id.rl1);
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
            tvmsg2=itemView.findViewById(R.id.tvmsg2);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.homestarlist, viewGroup, false);

        // Each call appends the same 18 ids, layout1 to layout6 three times, so after n holders
        // the list has 18n entries; its size is always a multiple of six and the pattern repeats
        // every six, which keeps the modulo lookup in onBindViewHolder cycling evenly.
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
        // The locale is only assigned here, so onBindViewHolder relies on a holder having been
        // created before it runs; each creation reads it again from resources.
        locale = LocaleManager.getLocale(context.getResources());
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Log.e("pos","                     "+String.valueOf(position));

        // Only the language code is compared, so every English variant takes this branch and every
        // other language takes the tvmsg2 branch below.
        if (locale.getLanguage().equals("en")) {

            // Open and close times are prefixed with their localized labels and a space.
            holder.tvopentime.setText(holder.tvopentime.getResources().getText(R.string.orpntime) + " " +
                    categorylist.get(position).getOpen_time());
            holder.tvclosetime.setText(holder.tvopentime.getResources().getText(R.string.colosetime) + " "+
                    categorylist.get(position).getClose_time());

            // The status is compared with equals, so a null status throws, and only the exact
            // string "1" counts as open.
            if (categorylist.get(position).getMsg_status().equals("1")) {

                holder.tvmsg.setVisibility(View.VISIBLE);
                holder.tvmsg2.setVisibility(View.GONE);

                Shimmer shimmer = new Shimmer();

                // The shimmer sweeps left to right with a duration of 2000 and 2000 repeats; the
                // listener's callbacks are empty, so nothing reacts to its progress.
                shimmer.setRepeatCount(2000).setDuration(2000).setDirection(Shimmer.ANIMATION_DIRECTION_LTR).setAnimatorListener(new Animator.AnimatorListener() {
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
                shimmer.start(holder.tvmsg);
                holder.tvmsg.setText(holder.tvmsg.getResources().getText(R.string.bettingopen));

            } else {

                // A closed game gets no shimmer, only the betting-closed text.
                holder.tvmsg.setVisibility(View.VISIBLE);
                holder.tvmsg2.setVisibility(View.GONE);

                holder.tvmsg.setText(holder.tvmsg.getResources().getText(R.string.bettingclose));
            }

            holder.tvtitle.setText(categorylist.get(position).getGame_name());


        } else {

            holder.tvopentime.setText(holder.tvopentime.getResources().getText(R.string.orpntime) + " " +
                    categorylist.get(position).getOpen_time());
            holder.tvclosetime.setText(holder.tvopentime.getResources().getText(R.string.colosetime) + " "+
                    categorylist.get(position).getClose_time());

            // Here the visibility swap is done once, before the status check, whereas the English
            // branch sets it separately in each case.
            holder.tvmsg.setVisibility(View.GONE);
            holder.tvmsg2.setVisibility(View.VISIBLE);


            if (categorylist.get(position).getMsg_status().equals("1")) {

                holder.tvmsg2.setText(holder.tvmsg.getResources().getText(R.string.bettingopen));

                Shimmer shimmer = new Shimmer();

                shimmer.setRepeatCount(2000).setDuration(2000).setDirection(Shimmer.ANIMATION_DIRECTION_LTR).setAnimatorListener(new Animator.AnimatorListener() {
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

                shimmer.start(holder.tvmsg2);

            } else {
                holder.tvmsg2.setText(holder.tvmsg.getResources().getText(R.string.bettingclose));
            }

            holder.tvtitle.setText(categorylist.get(position).getGame_name());

        }

        // Colour, icon and button state depend only on status, not locale, so they are applied to
        // both message views, and the hidden one simply carries a colour no one sees.
        if (categorylist.get(position).getMsg_status().equals("1") ) {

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

        // The position also indexes the drawable list, wrapped to that list's size, so a list
        // longer than the ids appended so far starts over at layout1.
        holder.rlback.setBackground(holder.rlback.getResources().getDrawable(arrayList.get(position % arrayList.size())));

        // Only tvstar is filled, and the result string is shown as given.
        holder.tvstar.setText(categorylist.get(position).getResult());
    }

    @Override
    public int getItemCount() {
        return categorylist.size();
    }
}
