/*
 * Shows the user's withdrawal requests as list rows, and a tap on a row opens its payment receipt.
 * onBindViewHolder reads the WithdrawTransactionModel at the bound position. It turns the coded
 * request_status and payment_method fields into a coloured status word and a payment method name,
 * with the matching account or phone number. It also attaches a click listener to the row's rl
 * layout, which starts ImageDisplay with the receipt URL as the "image" extra. The constructor
 * keeps the caller's list, so getItemCount and binds follow its current contents.
 */
package com.e.GTMatka.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.ImageDisplay;
import com.e.GTMatka.Model.WithdrawTransactionModel;
import com.e.GTMatka.R;

import java.util.ArrayList;
import java.util.Locale;

public class WithdrawTransactionAdapter extends RecyclerView.Adapter<WithdrawTransactionAdapter.MyViewHolder> {
    private ArrayList<WithdrawTransactionModel> categorylist = new ArrayList<>();
    private Context context;
    Locale locale;

    public WithdrawTransactionAdapter(Context context, ArrayList<WithdrawTransactionModel> categorylist) {
        this.context = context;
        this.categorylist = categorylist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrawtransactionlist, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvtitle.setText(categorylist.get(position).getRequest_number());
        holder.tvdate.setText(categorylist.get(position).getInsert_date());
        holder.tvwith.setText(categorylist.get(position).getRemark());
        // Withdrawals are always shown as debits, e.g. request_amount "500" becomes "- 500".
        holder.tvamount.setText("- " + categorylist.get(position).getRequest_amount());
        // Status "0" shows Pending in blue, "1" Rejected in the hometext colour, and "2" or any
        // other value Approved in green.
        if (categorylist.get(position).getRequest_status().equals("0")) {
            holder.tvstatus.setTextColor(context.getResources().getColor(R.color.blue));
            holder.tvstatus.setText("Pending");
        } else if (categorylist.get(position).getRequest_status().equals("1")) {
            holder.tvstatus.setTextColor(context.getResources().getColor(R.color.hometext));
            holder.tvstatus.setText("Rejected");
        } else {
            holder.tvstatus.setTextColor(context.getResources().getColor(R.color.green));
            holder.tvstatus.setText("Approved ");

        }

        // The method code picks both the label and the stored number to show. "1" shows the bank
        // account number, "2" the Paytm number, "3" the Google Pay number, and any other code the
        // PhonePe number.
        if (categorylist.get(position).getPayment_method().equals("1")) {
            holder.tvpayment.setText("Bank Transfer");
            holder.tvnumber.setText(categorylist.get(position).getAc_number());
        } else if (categorylist.get(position).getPayment_method().equals("2")) {
            holder.tvpayment.setText("PayTM");
            holder.tvnumber.setText(categorylist.get(position).getPaytm_number());
        } else if (categorylist.get(position).getPayment_method().equals("3")) {
            holder.tvpayment.setText("Google Pay");
            holder.tvnumber.setText(categorylist.get(position).getGoogle_pay_number());
        } else {
            holder.tvpayment.setText("PhonePe");
            holder.tvnumber.setText(categorylist.get(position).getPhone_pay_number());
        }

        // At tap time the listener looks the item up again in the list, by the position given to
        // this bind. It does not keep a reference to the model.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only open the receipt when one was actually uploaded
                if (!categorylist.get(position).getPayment_receipt().equals("") && !categorylist.get(position).getPayment_receipt().equals("https://app-server.example/uploads/file/")) {
                    // ImageDisplay receives the receipt URL under the "image" key. It is started
                    // from the context passed to the adapter's constructor.
                    Intent i = new Intent(context, ImageDisplay.class);
                    i.putExtra("image", categorylist.get(position).getPayment_receipt());
                    context.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categorylist.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvstatus, tvpayment, tvnumber, tvdate, tvtitle, tvamount, tvwith;
        RelativeLayout rl;
        LinearLayout mainlayout;


        /**
         * Each child view is looked up once per row view. rl is the tappable area that later
         * receives the receipt listener.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            tvstatus = (TextView) itemView.findViewById(R.id.tvstatus);
            tvpayment = (TextView) itemView.findViewById(R.id.tvpayment);
            tvnumber = (TextView) itemView.findViewById(R.id.tvnumber);
            tvdate = (TextView) itemView.findViewById(R.id.tvdate);
            tvtitle = (TextView) itemView.findViewById(R.id.tvtitle);
            tvamount = (TextView) itemView.findViewById(R.id.tvamount);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            tvwith = (TextView) itemView.findViewById(R.id.tvwith);

        }
    }


}
