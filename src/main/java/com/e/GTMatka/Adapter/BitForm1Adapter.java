/*
 * Lists BitformModel entries in bitformlist rows, choosing one of two cards by the typescreen
 * string fixed at construction. "1" and "1s" fill the rllist card with digits and points, and only
 * "1" adds the session. Any other value fills the rllist1 card with open digits, close digits,
 * points and session. Clicking img rebinds every row from the shared list through
 * notifyDataSetChanged. The img1 listener does nothing.
 */
package com.e.GTMatka.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Model.BitformModel;
import com.e.GTMatka.R;

import java.util.ArrayList;
import java.util.Locale;

public class BitForm1Adapter extends RecyclerView.Adapter<BitForm1Adapter.MyViewHolder> {
    Locale locale;
    /**
     * Fixed for the adapter's lifetime. It is compared with equals on every bind, so a null value
     * throws on the first row.
     */
    String typescreen;
    private Context context;
    private ArrayList<BitformModel> result = new ArrayList<>();

    public BitForm1Adapter(Context context, ArrayList<BitformModel> result, String typescreen) {
        this.context = context;
        // The list is shared by reference, so edits the caller makes before a click's
        // notifyDataSetChanged show on the rebind.
        this.result = result;
        this.typescreen = typescreen;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitformlist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Only the chosen card is made visible, and the other is never hidden here. This holds
        // because typescreen never changes, so every row, reused holders included, takes the same
        // branch.
        if (typescreen.equals("1")) {
            holder.rllist.setVisibility(View.VISIBLE);
            holder.tvdigits.setText(result.get(position).getDigits());
            holder.tvpoints.setText(result.get(position).getPoints() + " Points");
            holder.tvtime.setText(result.get(position).getSession());
            // A new listener replaces the previous one on each bind. notifyDataSetChanged changes
            // no data itself; it only redraws all rows from the current list.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                }
            });
        } else if (typescreen.equals("1s")) {
            // Same as "1" except tvtime is not set, so it keeps the layout's text.
            holder.rllist.setVisibility(View.VISIBLE);
            holder.tvdigits.setText(result.get(position).getDigits());
            holder.tvpoints.setText(result.get(position).getPoints() + " Points");
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                }
            });
        } else {
            // Any typescreen other than "1" or "1s", including an empty string, uses the two-digit
            // card.
            holder.rllist1.setVisibility(View.VISIBLE);
            holder.tvdigits1.setText(result.get(position).getDigits());
            holder.tvclosedigits1.setText(result.get(position).getDigitsclose());
            holder.tvpoints1.setText(result.get(position).getPoints() + " Points");
            holder.tvtime1.setText(result.get(position).getSession());
            // Setting even an empty listener makes img1 clickable, so its clicks are consumed with
            // no effect.
            holder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * Lookups happen in field initializers after super(itemView). Views for both cards are found
     * on every holder, whichever card the adapter uses.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainlayout;
        RelativeLayout img = itemView.findViewById(R.id.img);
        RelativeLayout rl = itemView.findViewById(R.id.rl);
        TextView tvdigits = itemView.findViewById(R.id.tvdigits);
        TextView tvpoints = itemView.findViewById(R.id.tvpoints);
        TextView tvtime = itemView.findViewById(R.id.tvtime);
        CardView rllist = (CardView) itemView.findViewById(R.id.rllist);
        TextView tvclosedigits1 = itemView.findViewById(R.id.tvclosedigits1);
        TextView tvdigits1 = itemView.findViewById(R.id.tvdigits1);
        TextView tvpoints1 = itemView.findViewById(R.id.tvpoints1);
        TextView tvtime1 = itemView.findViewById(R.id.tvtime1);
        RelativeLayout img1 = itemView.findViewById(R.id.img1);
        CardView rllist1 = itemView.findViewById(R.id.rllist1);

        public MyViewHolder(View itemView) {
            super(itemView);


        }
    }
}
