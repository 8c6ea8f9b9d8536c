/*
 * Shows NoticeModel entries as rows of title, message and date, each copied as text from the model
 * without formatting.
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

import com.e.GTMatka.Model.NoticeModel;
import com.e.GTMatka.R;

import java.util.ArrayList;
import java.util.Locale;

public class NoticeAdapter extends  RecyclerView.Adapter<NoticeAdapter.MyViewHolder> {

    Locale locale;
    private Context context;
    /**
     * The empty list is only a starting value, because the constructor replaces it with the
     * caller's list, which must be non-null for getItemCount.
     */
    private ArrayList<NoticeModel> result = new ArrayList<NoticeModel>();

    public NoticeAdapter(Context context, ArrayList<NoticeModel> list) {
        this.context = context;
        this.result = list;
    }

    @Override
    public NoticeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.noticelist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Binding sets text only and adds no listeners, so rows react to no taps.
        holder.tvtitle.setText(result.get(position).getNotice_title());
          holder.tvmsg.setText(result.get(position).getNotice_msg());
           holder.tvdate.setText(result.get(position).getNotice_date());
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, so changes made there appear after the adapter is
        // notified.
        return result.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvtitle, tvdate,tvmsg;
        RelativeLayout rl;
        LinearLayout mainlayout;

        /**
         * Each child view is looked up once when the holder is built and then reused on every
         * bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            tvdate = (TextView) itemView.findViewById(R.id.tvdate);
            tvtitle=(TextView)itemView.findViewById(R.id.tvtitle);
            tvmsg=(TextView)itemView.findViewById(R.id.tvmsg);
            rl=(RelativeLayout)itemView.findViewById(R.id.rl);
        }
    }
}
