/*
 * Binds a list of BitformModel entries into rows inflated from bitformlist, each with a remove
 * button. The typescreen string fixed at construction picks how a row is filled: "1" and "1s" use
 * the rllist card, and anything else uses the rllist1 card, which has an extra close-digits field.
 * A tap on a row's button first reports the row's position, bit id and points to the hosting
 * Context through OnPriceChaged. It then removes the entry from the shared list and tells
 * RecyclerView to animate the removal and rebind the rows that follow.
 */
package com.e.GTMatka.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Model.BitformModel;
import com.e.GTMatka.R;

import java.util.ArrayList;
import java.util.Locale;

public class BitFormAdapter extends RecyclerView.Adapter<BitFormAdapter.MyViewHolder> {

    private Context context;
    /**
     * The constructor replaces this with the caller's list, so both share one list and each
     * removal here also shrinks the caller's list.
     */
    private ArrayList<BitformModel> result = new ArrayList<>();
    private OnPriceChaged OnPriceChaged;
    /**
     * Compared with equals on every bind, so it must not be null; any value other than "1" or "1s"
     * falls to the open-and-close layout.
     */
    String typescreen;
    Locale locale;

    public BitFormAdapter(Context con, ArrayList<BitformModel> result,String typescreen) {
        this.context = con;
        this.result = result;
        this.typescreen=typescreen;
        // The context is cast to the callback here, so a Context that does not implement
        // OnPriceChaged throws ClassCastException at construction rather than on the first tap.
        OnPriceChaged = (OnPriceChaged) context;
    }

    /**
     * Every holder looks up the views of both cards; onBindViewHolder decides which card is made
     * visible and filled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvdigits, tvdigits1, tvclosedigits1, tvtime, tvtime1, tvpoints, tvpoints1;
        RelativeLayout img, rl,img1;
        LinearLayout mainlayout;
        CardView rllist,rllist1;

        public MyViewHolder(View view) {
            super(view);

            img=itemView.findViewById(R.id.img);
            rl=itemView.findViewById(R.id.rl);
            tvdigits=itemView.findViewById(R.id.tvdigits);
            tvpoints=itemView.findViewById(R.id.tvpoints);
            tvtime=itemView.findViewById(R.id.tvtime);
            rllist=itemView.findViewById(R.id.rllist);

            tvclosedigits1=itemView.findViewById(R.id.tvclosedigits1);
            tvdigits1=itemView.findViewById(R.id.tvdigits1);
            tvpoints1=itemView.findViewById(R.id.tvpoints1);
            tvtime1=itemView.findViewById(R.id.tvtime1);
            img1=itemView.findViewById(R.id.img1);
            rllist1=itemView.findViewById(R.id.rllist1);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bitformlist, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Log.e("typescreen","   "+typescreen);

        if (typescreen.equals("1")){
            holder.rllist.setVisibility(View.VISIBLE);

            holder.tvdigits.setText(result.get(position).getDigits());
            // Points get a trailing " Points" label, and in this "1" layout the session is written
            // into tvtime.
            holder.tvpoints.setText(result.get(position).getPoints() + " Points");
            holder.tvtime.setText(result.get(position).getSession());

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The row's position is read at tap time; a row already removed (a second tap
                    // while it animates out) has none and is left alone.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The callback runs before the removal, while result.get(position) still names
                    // the tapped entry, so the host receives that entry's id and points.
                    OnPriceChaged.changeItemCount(position, result.get(position).getBit_id(),result.get(position).getPoints());
                    result.remove(position);
                    notifyItemRemoved(position);
                    // Rows after the removed one move down by one, so they are rebound; for
                    // example, removing index 1 of 5 leaves 4 entries and asks for a rebind
                    // starting at index 1 with a count of 4.
                    notifyItemRangeChanged(position, result.size());

                }
            });

        }else if (typescreen.equals("1s")){
            // Same card as "1", but no session text is set.
            holder.rllist.setVisibility(View.VISIBLE);
            holder.tvdigits.setText(result.get(position).getDigits());
            holder.tvpoints.setText(result.get(position).getPoints() + " Points");

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    OnPriceChaged.changeItemCount(position, result.get(position).getBit_id(),result.get(position).getPoints());
                    result.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, result.size());

                }
            });

        }else{
            // Fallback layout: open digits, close digits, points and session go on the second
            // card, which has its own remove button, img1.
            holder.rllist1.setVisibility(View.VISIBLE);

            holder.tvdigits1.setText(result.get(position).getDigits());
            holder.tvclosedigits1.setText(result.get(position).getDigitsclose());
            holder.tvpoints1.setText(result.get(position).getPoints() + " Points");
            holder.tvtime1.setText(result.get(position).getSession());

            holder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    OnPriceChaged.changeItemCount(position, result.get(position).getBit_id(),result.get(position).getPoints());
                    result.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, result.size());
                }
            });
        }
    }

    /**
     * Implemented by the hosting Context; it receives the removed row's adapter position plus the
     * entry's bit id and points as strings.
     */
    public interface OnPriceChaged {
        void changeItemCount(int postion, String item_id,String points);
    }

    @Override
    public int getItemCount() {
        return result.size();
    }
}
