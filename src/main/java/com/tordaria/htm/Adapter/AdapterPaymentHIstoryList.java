/*
 * Shows the payment list it is given as one row per payment, with eight text fields and a
 * background that alternates with position. The list is held by reference, so the owner updates it
 * in place and notifies the adapter. Rows have no click handling.
 */
package com.tordaria.htm.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordaria.htm.GetSet.GetSetPaymentHistoryList;
import com.tordaria.htm.R;

import java.util.ArrayList;

/**
 * Lists payments, one row each with its number, branch, date, customer, distributor, amount,
 * narration and status, striped by position.
 */
public class AdapterPaymentHIstoryList extends RecyclerView.Adapter<AdapterPaymentHIstoryList.HolderPaymentHistory> {

    Context c;
    /**
     * The caller's own list. onBindViewHolder and getItemCount read it directly.
     */
    ArrayList<GetSetPaymentHistoryList> itemList;

    public AdapterPaymentHIstoryList(Context c, ArrayList<GetSetPaymentHistoryList> itemList) {
        this.c = c;
        this.itemList = itemList;
    }

    public class HolderPaymentHistory extends RecyclerView.ViewHolder{

        public TextView sl, brncd, dt, cid, distributor, tamm, nrrtn, stat;
        public LinearLayout content;

        public HolderPaymentHistory(@NonNull View itemView) {
            super(itemView);

            sl = itemView.findViewById(R.id.sl);
            brncd = itemView.findViewById(R.id.brncd);
            dt = itemView.findViewById(R.id.dt);
            cid = itemView.findViewById(R.id.cid);
            distributor = itemView.findViewById(R.id.distributor);
            tamm = itemView.findViewById(R.id.tamm);
            nrrtn = itemView.findViewById(R.id.nrrtn);
            stat = itemView.findViewById(R.id.stat);
            content = itemView.findViewById(R.id.content);
        }
    }
    @NonNull
    @Override
    public HolderPaymentHistory onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // A null root leaves the item layout's own width and height unapplied. The layout manager
        // supplies the row's params.
        @SuppressLint("InflateParams") View convertView = inflater.inflate(R.layout.item_payment_history_list, null);
        return new HolderPaymentHistory(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderPaymentHistory holder, int pos) {
        GetSetPaymentHistoryList item = itemList.get(pos);
        // The sl column is filled from blno. No field of the item is named sl.
        holder.sl.setText(item.getBlno());
        holder.brncd.setText(item.getBrncd());
        holder.dt.setText(item.getDt());
        holder.cid.setText(item.getCid());
        holder.distributor.setText(item.getDistributor());
        holder.tamm.setText(item.getTamm());
        holder.nrrtn.setText(item.getNrrtn());
        holder.stat.setText(item.getStat());

        // Even positions get rowEven and odd ones get rowOdd, so rows 0, 1 and 2 come out even,
        // odd, even.
        if(pos %2 == 0){
            //Even
            holder.content.setBackgroundColor(c.getResources().getColor(R.color.rowEven));
        }else{
            //Odd
            holder.content.setBackgroundColor(c.getResources().getColor(R.color.rowOdd));
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is a separate view type, so holders are not shared between rows.
        return position;
    }
}
