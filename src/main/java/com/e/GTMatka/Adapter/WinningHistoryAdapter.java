/*
 * Lists winning-history entries. onCreateViewHolder inflates the winningresquesthistorylist row,
 * and MyViewHolder caches its text views. onBindViewHolder copies the amount, winning date, note
 * and request number of the WinningHistoryModel at the bound position into those views. The
 * constructor keeps the caller's list itself, so getItemCount follows that list's current size.
 */
package com.e.GTMatka.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Model.WinningHistoryModel;
import com.e.GTMatka.R;

import java.util.ArrayList;
import java.util.Locale;

public class WinningHistoryAdapter extends RecyclerView.Adapter<WinningHistoryAdapter.MyViewHolder> {
    private ArrayList<WinningHistoryModel> result = new ArrayList<>();
    private Context context;
    Locale locale;


    public WinningHistoryAdapter(Context context, ArrayList<WinningHistoryModel> result) {
        this.context = context;
        this.result = result;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.winningresquesthistorylist, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A unit label is appended, e.g. amount "250" is shown as "250 Points".
        holder.tvamount.setText(result.get(position).getAmount()+" Points");
        holder.tvdate.setText(result.get(position).getWining_date());
        holder.tvtitle.setText(result.get(position).getTransaction_note());
        holder.tvwith.setText(result.get(position).getTx_request_number());


    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvdate, tvtitle, tvamount, tvwith;
        RelativeLayout rl, rl1;
        LinearLayout mainlayout;

        /**
         * The row's child views are found once, so each bind only sets text. The ids must be
         * present in the row layout, or the later setText calls fail.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tvdate = (TextView) itemView.findViewById(R.id.tvdate);
            tvtitle = (TextView) itemView.findViewById(R.id.tvtitle);
            tvamount = (TextView) itemView.findViewById(R.id.tvamount);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            tvwith = (TextView) itemView.findViewById(R.id.tvwith);


        }
    }


}
