/*
 * Shows the lines of one order as table rows, with each GetSetMyOrderDetails item filling four
 * text fields. onCreateViewHolder inflates the row layout and the holder looks up its views once.
 * onBindViewHolder copies the item's fields in and shades the row by position parity to give
 * alternating stripes.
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

import com.tordaria.htm.GetSet.GetSetMyOrderDetails;
import com.tordaria.htm.R;

import java.util.ArrayList;

public class AdapterMyOrderDetails extends RecyclerView.Adapter<AdapterMyOrderDetails.HolderMyOrderDetails> {

    /**
     * Used only to look up the row background colours.
     */
    Context c;
    ArrayList<GetSetMyOrderDetails> itemList;

    public AdapterMyOrderDetails(Context c, ArrayList<GetSetMyOrderDetails> itemList) {
        this.c = c;
        this.itemList = itemList;
    }

    /**
     * Caches the four text views and the row container so onBindViewHolder does not search the
     * view tree on each bind.
     */
    public class HolderMyOrderDetails extends RecyclerView.ViewHolder{

        public TextView brand, category, model, qty;
        public LinearLayout content;

        public HolderMyOrderDetails(@NonNull View itemView) {
            super(itemView);

            brand = itemView.findViewById(R.id.brand);
            category = itemView.findViewById(R.id.category);
            model = itemView.findViewById(R.id.model);
            qty = itemView.findViewById(R.id.qty);
            content = itemView.findViewById(R.id.content);
        }
    }
    @NonNull
    @Override
    public HolderMyOrderDetails onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The null root means the item layout's own root layout params are not applied from the
        // RecyclerView.
        @SuppressLint("InflateParams") View convertView = inflater.inflate(R.layout.item_my_order_details, null);
        return new HolderMyOrderDetails(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderMyOrderDetails holder, int pos) {
        GetSetMyOrderDetails item = itemList.get(pos);
        // Text views are filled by this fixed mapping, not by matching names: brand gets getCat,
        // category gets getScat and model gets getPnm.
        holder.brand.setText(item.getCat());
        holder.category.setText(item.getScat());
        holder.model.setText(item.getPnm());
        holder.qty.setText(item.getQty());

        // Stripes start with rowEven at position 0, so positions 0, 2 and 4 use rowEven while 1, 3
        // and 5 use rowOdd. Both branches set the colour, so a reused row never keeps a stale
        // shade.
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
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so holders are pooled per position rather than
        // shared across rows.
        return position;
    }
}
