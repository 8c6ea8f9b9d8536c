/*
 * Shows a list of BidHistoryModel records as rows of the bidresquesthistorylist layout in a
 * RecyclerView. The adapter keeps the caller's list by reference, so getItemCount and
 * onBindViewHolder always read its current contents, and changes appear only after the caller
 * notifies the adapter. Each bind picks labels and view visibility from three record fields: the
 * pana type, whether the close digits are empty, and whether the session is empty. Holders are
 * reused across rows, so visibility is set on each path rather than left from an earlier row.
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

public class BidHistoryAdapter extends RecyclerView.Adapter<BidHistoryAdapter.MyViewHolder> {
    Locale locale;
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list. Passing null makes
     * getItemCount throw a NullPointerException.
     */
    private ArrayList<BidHistoryModel> result = new ArrayList<>();

    /**
     * Stores the list itself, not a copy, so later edits by the caller are shared with the
     * adapter.
     */
    public BidHistoryAdapter(Context context, ArrayList<BidHistoryModel> result) {
        this.context = context;
        this.result = result;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's XML layout parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bidresquesthistorylist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Builds the title as name plus pana type in brackets, for example "A (Jodi Digit)".
        holder.tvnumber.setText(result.get(position).getGame_name() + " (" + result.get(position).getPana() + ")");
        holder.tvamount.setText(result.get(position).getPoints() + " Points");
        // "Single Digit", "Jodi Digit" and "Half Sangam" get the label "Digit:", "Full Sangam"
        // gets "Open Paana:", and every other type gets "Paana:". A null pana throws here because
        // equals is called on it.
        if (result.get(position).getPana().equals("Single Digit") || result.get(position).getPana().equals("Jodi Digit")) {
            holder.tvdigit.setText("Digit: " + result.get(position).getDigits());
        } else if (result.get(position).getPana().equals("Half Sangam")) {
            holder.tvdigit.setText("Digit: " + result.get(position).getDigits());
        } else if (result.get(position).getPana().equals("Full Sangam")) {
            holder.tvdigit.setText("Open Paana: " + result.get(position).getDigits());
        } else {
            holder.tvdigit.setText("Paana: " + result.get(position).getDigits());
        }
        // With no close digits, the bid id goes into tvclosedigit and tvtxid is hidden. Otherwise
        // the close digits take tvclosedigit, and only "Full Sangam" also shows the bid id in
        // tvtxid.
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
                holder.tvclosedigit.setText("Paana: " + result.get(position).getClosedigits());
            }
        }
        // An empty session hides rl1 and shows the date in tvdate1.
        if (result.get(position).getSession().equals("")) {
            holder.rl1.setVisibility(View.GONE);
            holder.tvdate1.setVisibility(View.VISIBLE);
            holder.tvdate1.setText(result.get(position).getBid_date());
            holder.tvdate.setText(result.get(position).getBid_date());
        } else {
            // This block runs after the close-digit block, so a non-empty session hides tvtxid
            // even when the "Full Sangam" path just made it visible. The bid id then shows in
            // tvtxid1 only for "Half Sangam".
            holder.tvtxid.setVisibility(View.GONE);

            // Both date views are filled even though tvdate1 is hidden next, so each view holds
            // the current row's date.
            holder.tvdate1.setText(result.get(position).getBid_date());
            holder.tvdate.setText(result.get(position).getBid_date());
            holder.tvdate1.setVisibility(View.GONE);
            holder.rl1.setVisibility(View.VISIBLE);
            if (result.get(position).getPana().equals("Half Sangam")) {
                holder.tvtxid1.setText("Bid#-" + result.get(position).getBid_tx_id());
                holder.tvtxid1.setVisibility(View.VISIBLE);
            } else {

                holder.tvtxid1.setVisibility(View.GONE);
            }
            holder.tvsession.setText("Session: " + result.get(position).getSession());
        }

    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * The field initializers run after super(itemView), so itemView is already set when each
     * findViewById call runs.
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
