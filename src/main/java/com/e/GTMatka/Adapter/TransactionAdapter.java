/*
 * Shows each wallet transaction as a list row. onCreateViewHolder inflates the transactionlist
 * row, MyViewHolder finds its views once, and onBindViewHolder fills them from the
 * TransactionModel at the bound position. The constructor keeps the caller's list itself rather
 * than a copy, so getItemCount and each bind see that list's current contents. Two coded fields
 * set the look: amount_status picks the amount colour, and transaction_type picks the sign and
 * whether the add or minus icon shows.
 */
package com.e.GTMatka.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Model.TransactionModel;
import com.e.GTMatka.R;

import java.util.ArrayList;
import java.util.Locale;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {
    private ArrayList<TransactionModel> result = new ArrayList<>();
    private Context context;
    Locale locale;


    public TransactionAdapter(Context context, ArrayList<TransactionModel> result) {
        this.context = context;
        this.result = result;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transactionlist, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvtitle.setText(result.get(position).getTransaction_note());
        holder.tvdate.setText(result.get(position).getInsert_date());
        holder.tvwith.setText(result.get(position).getTx_request_number());

        // The amount colour depends on amount_status: "1" gives green, "2" red, and "3" or any
        // other value blue.
        if (result.get(position).getAmount_status().equals("1")) {
            holder.tvamount.setTextColor(context.getResources().getColor(R.color.green));
        } else if (result.get(position).getAmount_status().equals("2")) {
            holder.tvamount.setTextColor(context.getResources().getColor(R.color.red));
        } else if (result.get(position).getAmount_status().equals("3")) {
            holder.tvamount.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.tvamount.setTextColor(context.getResources().getColor(R.color.blue));

        }
        // Type "1" is shown as a credit, e.g. amount "100" shows "+ 100" with the add icon. "2"
        // shows "- 100" with the minus icon. For any other type this bind sets neither the amount
        // text nor the icons.
        if (result.get(position).getTransaction_type().equals("1")) {
            holder.tvamount.setText("+ " + result.get(position).getAmount());
            holder.imgadd.setVisibility(View.VISIBLE);
            holder.imgminus.setVisibility(View.GONE);
        } else if (result.get(position).getTransaction_type().equals("2")) {
            holder.tvamount.setText("- " + result.get(position).getAmount());
            holder.imgadd.setVisibility(View.GONE);
            holder.imgminus.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvdate, tvtitle, tvamount, tvwith;
        ImageView imgadd, imgminus;
        RelativeLayout rl;
        LinearLayout mainlayout;

        /**
         * Each child view is looked up once per row view, so binds only set values. The ids must
         * exist in the transactionlist layout for these casts and the later setText calls to work.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            imgadd = (ImageView) itemView.findViewById(R.id.imgadd);
            imgminus = (ImageView) itemView.findViewById(R.id.imgminus);
            tvdate = (TextView) itemView.findViewById(R.id.tvdate);
            tvtitle = (TextView) itemView.findViewById(R.id.tvtitle);
            tvamount = (TextView) itemView.findViewById(R.id.tvamount);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            tvwith = (TextView) itemView.findViewById(R.id.tvwith);


        }
    }


}
