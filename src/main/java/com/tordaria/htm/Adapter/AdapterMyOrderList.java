/*
 * Shows the order list it is given as one row per order, with six text fields copied from the
 * order's getters and a background that alternates with position. A tap on a row starts
 * ActivityMyOrderDetails and passes the order's blno as the "blno" extra, which that screen reads
 * to load the order's lines. The list is kept by reference. Whoever owns it changes it in place
 * and then calls a notify method.
 */
package com.tordaria.htm.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordaria.htm.GetSet.GetSetMyOrderLIst;
import com.tordaria.htm.R;
import com.tordaria.htm.Ui.MyOrders.ActivityMyOrderDetails;

import java.util.ArrayList;

/**
 * Lists the user's orders, with rows striped by position. A tap on a row opens that order's lines.
 */
public class AdapterMyOrderList extends RecyclerView.Adapter<AdapterMyOrderList.HolderMyOrderList> {

    /**
     * Used for the row colours and to start the details screen, so it must be able to start an
     * activity.
     */
    Context c;
    /**
     * The same list object the caller holds. Each bind reads it at the bound position.
     */
    ArrayList<GetSetMyOrderLIst> itemList;

    public AdapterMyOrderList(Context c, ArrayList<GetSetMyOrderLIst> itemList) {
        this.c = c;
        this.itemList = itemList;
    }

    public class HolderMyOrderList extends RecyclerView.ViewHolder{

        public TextView blno, dt, distributor, inv, stat, customer;
        public LinearLayout content;

        public HolderMyOrderList(@NonNull View itemView) {
            super(itemView);

            blno = itemView.findViewById(R.id.blno);
            dt = itemView.findViewById(R.id.dt);
            distributor = itemView.findViewById(R.id.distributor);
            inv = itemView.findViewById(R.id.inv);
            stat = itemView.findViewById(R.id.stat);
            customer = itemView.findViewById(R.id.customer);
            content = itemView.findViewById(R.id.content);
        }
    }
    @NonNull
    @Override
    public HolderMyOrderList onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // A null root means the root width and height of item_my_order_list are not applied at
        // inflate time. The layout manager gives the row its default params instead.
        @SuppressLint("InflateParams") View convertView = inflater.inflate(R.layout.item_my_order_list, null);
        return new HolderMyOrderList(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderMyOrderList holder, int pos) {
        // Final so the click listener below captures this order. Each bind replaces the listener,
        // so a tap always opens the order last bound to that row.
        final GetSetMyOrderLIst item = itemList.get(pos);
        holder.blno.setText(item.getBlno());
        holder.dt.setText(item.getDt());
        // The distributor column shows nm, and the customer column below shows rnm.
        holder.distributor.setText(item.getNm());
        holder.inv.setText(item.getInv());
        holder.stat.setText(item.getStat());
        holder.customer.setText(item.getRnm());

        // Position 0 gets rowEven, 1 gets rowOdd, 2 gets rowEven, and so on. The parity is taken
        // from the adapter position, not from the data.
        if(pos %2 == 0){
            //Even
            holder.content.setBackgroundColor(c.getResources().getColor(R.color.rowEven));
        }else{
            //Odd
            holder.content.setBackgroundColor(c.getResources().getColor(R.color.rowOdd));
        }

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c, ActivityMyOrderDetails.class);
                // The key must match the one ActivityMyOrderDetails reads with
                // getStringExtra("blno").
                intent.putExtra("blno", item.getBlno());
                c.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type. A holder made for position 5 is only ever reused for
        // position 5.
        return position;
    }
}
