/*
 * Shows BidHistoryModel records in bidresquesthistorylist rows using the same pana labels and
 * close-digit handling as BidHistoryAdapter. Its session handling matches BidHistorygaliAdapter
 * instead: rl1 is always hidden and the date always shows in tvdate1. The list is shared with the
 * caller by reference and read afresh on every count and bind.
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

public class BidHistorystarAdapter extends RecyclerView.Adapter<BidHistorystarAdapter.MyViewHolder> {
    Locale locale;
    private Context context;
    private ArrayList<BidHistoryModel> result = new ArrayList<>();

    public BidHistorystarAdapter(Context context, ArrayList<BidHistoryModel> result) {
        this.context = context;
        // Keeps the caller's list itself. Passing null makes getItemCount throw.
        this.result = result;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bidresquesthistorylist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Example title: game "A" with pana "Half Sangam" becomes "A (Half Sangam)".
        holder.tvnumber.setText(result.get(position).getGame_name() + " (" + result.get(position).getPana() + ")");
        holder.tvamount.setText(result.get(position).getPoints() + " Points");
        // "Single Digit", "Jodi Digit" and "Half Sangam" show "Digit:", "Full Sangam" shows "Open
        // Paana:", and any other type shows "Paana:".
        if (result.get(position).getPana().equals("Single Digit") || result.get(position).getPana().equals("Jodi Digit")) {
            holder.tvdigit.setText("Digit: " + result.get(position).getDigits());
        } else if (result.get(position).getPana().equals("Half Sangam")) {
            holder.tvdigit.setText("Digit: " + result.get(position).getDigits());
        } else if (result.get(position).getPana().equals("Full Sangam")) {
            holder.tvdigit.setText("Open Paana: " + result.get(position).getDigits());
        } else {
            holder.tvdigit.setText("Paana: " + result.get(position).getDigits());
        }
        // No close digits means tvclosedigit carries the bid id. Otherwise it carries the close
        // digits, and tvtxid shows the bid id only for "Full Sangam".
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
                // Non-"Full Sangam" close digits are labelled "Paana:", as in BidHistoryAdapter.
                holder.tvclosedigit.setText("Paana: " + result.get(position).getClosedigits());
            }
        }
        // The session only affects whether equals throws on null. Both paths set the same views,
        // so tvsession and tvtxid1 stay unfilled.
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
     * findViewById runs in field initializers after super(itemView), so itemView is available.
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
