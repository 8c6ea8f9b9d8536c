/*
 * Shows a list of NotificationModel entries, one row each, with the message text and its insert
 * date taken as plain strings from the model.
 */
package com.e.GTMatka.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Model.NotificationModel;
import com.e.GTMatka.R;

import java.util.ArrayList;
import java.util.Locale;

public class NoticationAdapter extends  RecyclerView.Adapter<NoticationAdapter.MyViewHolder> {

    Locale locale;
    private Context context;
    /**
     * The empty list is only a starting value, because the constructor replaces it with the
     * caller's list, which must be non-null for getItemCount.
     */
    private ArrayList<NotificationModel> result = new ArrayList<NotificationModel>();

    public NoticationAdapter(Context context, ArrayList<NotificationModel> list) {
        this.context = context;
        this.result = list;
    }

    @Override
    public NoticationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notificationlist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

         // tvnumber receives the message text and tvdate the insert date, both without formatting.
         holder.tvnumber.setText(result.get(position).getMsg());
         holder.tvdate.setText(result.get(position).getInsert_date());

    }

    @Override
    public int getItemCount() {
        // The count is read from the list passed to the constructor, so additions there appear
        // after the caller notifies the adapter.
        return result.size();
    }

    /**
     * The rl field is looked up but never read in onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvnumber,tvdate;
        RelativeLayout rl;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl=(RelativeLayout)itemView.findViewById(R.id.rl);
            tvnumber=(TextView)itemView.findViewById(R.id.tvnumber);
             tvdate=(TextView)itemView.findViewById(R.id.tvdate);

        }
    }
}
