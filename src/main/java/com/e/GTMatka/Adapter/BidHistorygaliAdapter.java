/*
 * Shows BidHistoryModel records in the same bidresquesthistorylist rows as BidHistoryAdapter, with
 * its own set of pana labels. The caller's list is held by reference, and each bind reads the pana
 * type, close digits and session of one record. The session check ends in the same view state on
 * both paths, so the session value is never displayed and rl1 always stays hidden.
 */
package com.e.GTMatka.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Model.BidHistoryModel;
import com.e.GTMatka.R;

import java.util.ArrayList;
import java.util.Locale;

public class BidHistorygaliAdapter extends RecyclerView.Adapter<BidHistorygaliAdapter.MyViewHolder> {
    Locale locale;
    private Context context;
    private ArrayList<BidHistoryModel> result = new ArrayList<>();

    public BidHistorygaliAdapter(Context context, ArrayList<BidHistoryModel> result) {
        this.context = context;
        // Shares the caller's list, not a copy. A null list makes getItemCount throw.
        this.result = result;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as BidHistoryAdapter, so both adapters rely on the same view
        // ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bidresquesthistorylist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // The title is the game name plus the pana type in brackets, for example "A (Left Digit)".
        holder.tvnumber.setText(result.get(position).getGame_name() + " (" + result.get(position).getPana() + ")");
        holder.tvamount.setText(result.get(position).getPoints() + " Points");
        // "Left Digit", "Jodi Digit", "Right Digit" and any unmatched type all get "Digit:". Only
        // "Full Sangam" gets "Open Paana:". A null pana throws on equals.
        if (result.get(position).getPana().equals("Left Digit") || result.get(position).getPana().equals("Jodi Digit")) {
            holder.tvdigit.setText("Digit: " + result.get(position).getDigits());
        } else if (result.get(position).getPana().equals("Right Digit")) {
            holder.tvdigit.setText("Digit: " + result.get(position).getDigits());
        } else if (result.get(position).getPana().equals("Full Sangam")) {
            holder.tvdigit.setText("Open Paana: " + result.get(position).getDigits());
        } else {
            holder.tvdigit.setText("Digit: " + result.get(position).getDigits());
        }
        // Empty close digits put the bid id in tvclosedigit and hide tvtxid. A non-empty value
        // shows the close digits, with the bid id in tvtxid only for "Full Sangam".
        if (result.get(position).getClosedigits().equals("")) {
            holder.tvclosedigit.setVisibility(View.VISIBLE);
            holder.tvclosedigit.setText("Bid#-" + result.get(position).getBid_tx_id());
            holder.tvtxid.setVisibility(View.GONE);
        } else {
            holder.tvclosedigit.setVisibility(View.VISIBLE);
            if (result.get(position).getPana().equals("Full Sangam")) {
                holder.tvclosedigit.setText("Close Paana: " + result.get(position).getClosedigits());
                holder.tvtxid.setText("Bid#-" + result.get(position).getBid_tx_id());
                holder.tvtxid.setVisibility(View.VISIBLE);
            } else {
                holder.tvtxid.setVisibility(View.GONE);
                // Types other than "Full Sangam" label their close digits "Digit:" here, where
                // BidHistoryAdapter uses "Paana:".
                holder.tvclosedigit.setText("Digit: " + result.get(position).getClosedigits());
            }
        }
        // Both paths hide rl1 and show the date in tvdate1, so tvsession and tvtxid1 are never
        // filled. getSession must still be non-null because equals is called on it.
        if (result.get(position).getSession().equals("")) {
            holder.rl1.setVisibility(View.GONE);
            holder.tvdate1.setVisibility(View.VISIBLE);
            holder.tvdate1.setText(result.get(position).getBid_date());
            holder.tvdate.setText(result.get(position).getBid_date());
        } else {
            holder.rl1.setVisibility(View.GONE);
            holder.tvdate1.setVisibility(View.VISIBLE);
            holder.tvdate1.setText(result.get(position).getBid_date());
            holder.tvdate.setText(result.get(position).getBid_date());
        }

    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * Views are resolved in field initializers, which run after super(itemView) has set itemView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl1 = itemView.findViewById(R.id.rl1);
        TextView tvtxid1 = itemView.findViewById(R.id.tvtxid1);
        TextView tvtxid = itemView.findViewById(R.id.tvtxid);
        TextView tvdate1 = itemView.findViewById(R.id.tvdate1);
        TextView tvclosedigit = itemView.findViewById(R.id.tvclosedigit);
        RelativeLayout rl = itemView.findViewById(R.id.rl);
        TextView tvnumber = itemView.findViewById(R.id.tvnumber);
        TextView tvamount = itemView.findViewById(R.id.tvamount);
        TextView tvdate = itemView.findViewById(R.id.tvdate);
        TextView tvsession = itemView.findViewById(R.id.tvsession);
        TextView tvdigit = itemView.findViewById(R.id.tvdigit);

        public MyViewHolder(View itemView) {
            super(itemView);


        }
    }
}
