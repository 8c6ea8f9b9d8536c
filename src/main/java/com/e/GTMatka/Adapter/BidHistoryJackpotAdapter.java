/*
 * Shows BidHistoryJackpotModel records as rows of the bidhistoryjackpotlist layout. Each bind
 * fills the game name, points, digits, bid id and date with no branching and changes no
 * visibility, so the layout alone decides which views appear.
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

import com.e.GTMatka.Model.BidHistoryJackpotModel;
import com.e.GTMatka.R;

import java.util.ArrayList;
import java.util.Locale;

public class BidHistoryJackpotAdapter extends RecyclerView.Adapter<BidHistoryJackpotAdapter.MyViewHolder> {
    Locale locale;
    private Context context;
    private ArrayList<BidHistoryJackpotModel> result = new ArrayList<>();

    public BidHistoryJackpotAdapter(Context context, ArrayList<BidHistoryJackpotModel> result) {
        this.context = context;
        // Keeps the caller's list by reference, so getItemCount reflects edits made to it. A null
        // list throws on the first count.
        this.result = result;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bidhistoryjackpotlist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Only the game name is shown here, with no type in brackets, unlike the other bid-history
        // adapters.
        holder.tvnumber.setText(result.get(position).getGame_name() );
        holder.tvamount.setText(result.get(position).getPoints() + " Points");
        holder.tvdigit.setText("Digit: " + result.get(position).getDigits());

        // The bid id is placed in tvclosedigit as it is, without the "Bid#-" prefix the other
        // adapters add.
        holder.tvclosedigit.setText(result.get(position).getBid_tx_id());

        // The date goes only to tvdate1. tvdate, tvsession and the transaction-id views keep
        // whatever the layout gives them.
        holder.tvdate1.setText(result.get(position).getBid_date());


    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * All lookups run in field initializers after super(itemView). findViewById returns null for
     * an id the inflated layout lacks.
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
