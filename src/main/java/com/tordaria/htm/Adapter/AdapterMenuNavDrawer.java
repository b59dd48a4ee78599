/*
 * Builds the navigation drawer's menu list from GetSetMenu items and turns a tap on a row into an
 * action chosen by the item's numeric sl string. onBindViewHolder fills each row, picks its icon
 * through getItemIcon and installs a fresh ItemClickListener on the holder. HolderMenu passes row
 * clicks to that listener. The listener parses sl and starts the matching activity, shows a
 * no-network dialog, or shows an error dialog. The same sl string drives both the icon and the
 * click action, so any new menu entry needs a branch in both places.
 */
package com.tordaria.htm.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.irozon.alertview.AlertActionStyle;
import com.irozon.alertview.AlertStyle;
import com.irozon.alertview.AlertView;
import com.irozon.alertview.interfaces.AlertActionListener;
import com.irozon.alertview.objects.AlertAction;
import com.tordaria.htm.GetSet.GetSetMenu;
import com.tordaria.htm.R;
import com.tordaria.htm.Ui.AddNewDistributor.ActivityAddNewDistributor;
import com.tordaria.htm.Ui.Attendance.ActivityAttendance;
import com.tordaria.htm.Ui.Attendance.ActivityAttendanceReport;
import com.tordaria.htm.Ui.BranchLocationUpdate.ActivityBranchLocUpdate;
import com.tordaria.htm.Ui.MyOrders.ActivityMyOrders;
import com.tordaria.htm.Ui.NewPayment.ActivityNewPayment;
import com.tordaria.htm.Ui.PaymentHistory.ActivityPaymentHistory;
import com.tordaria.htm.Ui.PlaceOrder.ActivityPlaceOrder;
import com.tordaria.htm.Ui.RateChart.ActivityRateChart;
import com.tordaria.htm.Ui.RetailLocationUpdate.ActivityRetailLocationUpdate;
import com.tordaria.htm.Ui.StockView.ActivityStockView;
import com.tordaria.htm.Ui.Visit.ActivityVisit;
import com.tordaria.htm.UtilHelper.Connectivity;
import com.tordaria.htm.UtilHelper.ItemClickListener;

import java.util.ArrayList;

public class AdapterMenuNavDrawer extends RecyclerView.Adapter<AdapterMenuNavDrawer.HolderMenu>{

    /**
     * Used to start activities, as the argument to Connectivity.isConnected, and cast to
     * AppCompatActivity whenever a dialog is shown, so a dialog branch needs this context to be an
     * AppCompatActivity.
     */
    Context c;

    /**
     * Read by position in onBindViewHolder and sized in getItemCount; the adapter keeps this
     * reference rather than making its own list.
     */
    ArrayList<GetSetMenu> itemList;

    public AdapterMenuNavDrawer(Context c, ArrayList<GetSetMenu> itemList) {
        this.c = c;
        this.itemList = itemList;
    }

    /**
     * Holds one row's icon and title and passes taps on the whole row to whatever listener the
     * last bind installed.
     */
    public class HolderMenu extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ItemClickListener itemClickListener;
        public ImageView icon;
        public TextView title;

        public HolderMenu(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);

            // The row's root view is the click target, so a tap anywhere on the row reaches
            // onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // This assumes onBindViewHolder has already set the listener. The position passed
            // along is not used by the listener this adapter installs.
            itemClickListener.onItemClick(v, getLayoutPosition());
        }

        /**
         * Called on every bind, replacing the previous listener so a reused holder acts for its
         * newly bound item.
         */
        public void setItemClickListener(ItemClickListener ic){
            itemClickListener = ic;

        }
    }
    @NonNull
    @Override
    public HolderMenu onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflating with a null root means the layout params declared on the item's root view are
        // not applied from a parent; the annotation only silences the lint warning for that call.
        @SuppressLint("InflateParams") View convertView = inflater.inflate(R.layout.item_menu_nav, null);
        return new HolderMenu(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderMenu holder, int pos) {
        // Declared final so the anonymous listener below can capture it; the click action depends
        // on this captured item, not on the position the holder reports.
        final GetSetMenu item = itemList.get(pos);
        holder.title.setText(item.getTitle());

        // A null sl makes getItemIcon throw on sl.equals before the click listener is ever set.
        holder.icon.setImageResource(getItemIcon(item.getSl()));

        // The listener's pos argument is ignored; the branch taken depends only on the captured
        // item's sl.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // sl is parsed as an int here, but getItemIcon compares exact strings. For
                // example, "02" parses to 2 and opens the place-order screen, yet it gets the
                // fallback logo icon. A non-numeric sl throws NumberFormatException on tap.
                switch (Integer.parseInt(item.getSl())){
                    case 2:
                        // Ids 2, 3, 5, 6, 7, 8 and 11 open their screen only when
                        // Connectivity.isConnected returns true; otherwise they show the same
                        // no-network dialog.
                        if(Connectivity.isConnected(c)){
                            Intent placeOrderIntent = new Intent(c, ActivityPlaceOrder.class);
                            c.startActivity(placeOrderIntent);
                        } else{
                            // The dialog's only action is "Ok" with an empty listener, so its
                            // handler adds no behaviour of its own.
                            AlertView alertView = new AlertView("No Network Connection", "Please connect to internet to use this feature", AlertStyle.DIALOG);
                            alertView.addAction(new AlertAction("Ok", AlertActionStyle.DEFAULT, new AlertActionListener() {
                                @Override
                                public void onActionClick(AlertAction action) {
                                }
                            }));
                            // The cast requires c to be an AppCompatActivity; any other Context
                            // fails here with ClassCastException instead of showing the dialog.
                            alertView.show((AppCompatActivity) c);
                        }
                        break;
                    case 3:
                        if(Connectivity.isConnected(c)){
                            Intent pmntIntent = new Intent(c, ActivityNewPayment.class);
                            c.startActivity(pmntIntent);
                        } else{
                            AlertView alertView = new AlertView("No Network Connection", "Please connect to internet to use this feature", AlertStyle.DIALOG);
                            alertView.addAction(new AlertAction("Ok", AlertActionStyle.DEFAULT, new AlertActionListener() {
                                @Override
                                public void onActionClick(AlertAction action) {
                                }
                            }));
                            alertView.show((AppCompatActivity) c);
                        }
                        break;
                    case 5:
                        if(Connectivity.isConnected(c)){
                            Intent myOrdersIntent = new Intent(c, ActivityMyOrders.class);
                            c.startActivity(myOrdersIntent);
                        } else{
                            AlertView alertView = new AlertView("No Network Connection", "Please connect to internet to use this feature", AlertStyle.DIALOG);
                            alertView.addAction(new AlertAction("Ok", AlertActionStyle.DEFAULT, new AlertActionListener() {
                                @Override
                                public void onActionClick(AlertAction action) {
                                }
                            }));
                            alertView.show((AppCompatActivity) c);
                        }
                        break;
                    case 6:
                        if(Connectivity.isConnected(c)){
                            Intent stockViewIntent = new Intent(c, ActivityStockView.class);
                            c.startActivity(stockViewIntent);
                        } else{
                            AlertView alertView = new AlertView("No Network Connection", "Please connect to internet to use this feature", AlertStyle.DIALOG);
                            alertView.addAction(new AlertAction("Ok", AlertActionStyle.DEFAULT, new AlertActionListener() {
                                @Override
                                public void onActionClick(AlertAction action) {
                                }
                            }));
                            alertView.show((AppCompatActivity) c);
                        }
                        break;
                    case 7:
                        if(Connectivity.isConnected(c)){
                            Intent pymntHistIntent = new Intent(c, ActivityPaymentHistory.class);
                            c.startActivity(pymntHistIntent);
                        }else{
                            AlertView alertView = new AlertView("No Network Connection", "Please connect to internet to use this feature", AlertStyle.DIALOG);
                            alertView.addAction(new AlertAction("Ok", AlertActionStyle.DEFAULT, new AlertActionListener() {
                                @Override
                                public void onActionClick(AlertAction action) {
                                }
                            }));
                            alertView.show((AppCompatActivity) c);
                        }
                        break;
                    case 8:
                        if(Connectivity.isConnected(c)){
                            Intent visitIntent = new Intent(c, ActivityVisit.class);
                            c.startActivity(visitIntent);
                        }else{
                            AlertView alertView = new AlertView("No Network Connection", "Please connect to internet to use this feature", AlertStyle.DIALOG);
                            alertView.addAction(new AlertAction("Ok", AlertActionStyle.DEFAULT, new AlertActionListener() {
                                @Override
                                public void onActionClick(AlertAction action) {
                                }
                            }));
                            alertView.show((AppCompatActivity) c);
                        }
                        break;
                    case 11:
                        if(Connectivity.isConnected(c)){
                            Intent rateChartIntent = new Intent(c, ActivityRateChart.class);
                            c.startActivity(rateChartIntent);
                        }else{
                            AlertView alertView = new AlertView("No Network Connection", "Please connect to internet to use this feature", AlertStyle.DIALOG);
                            alertView.addAction(new AlertAction("Ok", AlertActionStyle.DEFAULT, new AlertActionListener() {
                                @Override
                                public void onActionClick(AlertAction action) {
                                }
                            }));
                            alertView.show((AppCompatActivity) c);
                        }
                        break;
                    // Ids 16 through 20 start their activity with no connectivity check.
                    case 17:
                        Intent attendanceIntent = new Intent(c, ActivityAttendance.class);
                        c.startActivity(attendanceIntent);
                        break;
                    case 18:
                        Intent branchLocUpdateIntent = new Intent(c, ActivityBranchLocUpdate.class);
                        c.startActivity(branchLocUpdateIntent);
                        break;
                    case 19:
                        Intent addNewDistributorIntent = new Intent(c, ActivityAddNewDistributor.class);
                        c.startActivity(addNewDistributorIntent);
                        break;
                    case 20:
                        Intent retailLocationUpdateIntent = new Intent(c, ActivityRetailLocationUpdate.class);
                        c.startActivity(retailLocationUpdateIntent);
                        break;
                    case 16:
                        Intent attendanceReportIntent = new Intent(c, ActivityAttendanceReport.class);
                        c.startActivity(attendanceReportIntent);
                        break;

                    // Ids 1, 4, 9, 10, 12, 13 and 14 get an icon in getItemIcon, but tapping them
                    // does nothing. Listing them here keeps them out of the default error dialog.
                    case 1:
                        break;
                    case 4:
                        break;
                    case 9:
                        break;
                    case 10:
                        break;
                    case 12:
                        break;
                    case 13:
                        break;
                    case 14:
                        break;

                        // Reached for any parsed value without a case, such as 0, 15, a negative
                        // number or anything above 20. It shows an error dialog and needs the same
                        // AppCompatActivity cast as the other dialogs.
                        default:
                        AlertView alertView = new AlertView("Something Wrong Happened", "Please contact your administrator", AlertStyle.DIALOG);
                        alertView.addAction(new AlertAction("Ok", AlertActionStyle.DEFAULT, new AlertActionListener() {
                            @Override
                            public void onActionClick(AlertAction action) {
                            }
                        }));
                        alertView.show((AppCompatActivity) c);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count comes straight from the list, so an empty list shows no rows and never
        // reaches onBindViewHolder.
        return itemList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items are inserted or removed ahead of a
        // row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView keeps holders
        // in a separate pool per position and does not reuse one row's holder for another
        // position.
        return position;
    }

    /**
     * Maps sl to a drawable by exact string equality, checked in order from "1" to "20" with "15"
     * absent. "15", "21", "" and padded forms such as "02" fall through to the logo. A null sl
     * throws NullPointerException on the first equals call.
     */
    public int getItemIcon(String sl){
        // Fallback icon, returned unchanged whenever no branch below matches.
        int img = R.drawable.ic_logo;
        if(sl.equals("1")){
            img = R.drawable.ic_purchase;
        }else if(sl.equals("2")){
            img = R.drawable.ic_place_order;
        }else if(sl.equals("3")){
            img = R.drawable.ic_payment;
        }else if(sl.equals("4")){
            img = R.drawable.ic_due_list;
        }else if(sl.equals("5")){
            img = R.drawable.ic_my_orders;
        }else if(sl.equals("6")){
            img = R.drawable.ic_view_stock;
        }else if(sl.equals("7")){
            img = R.drawable.ic_payment_history;
        }else if(sl.equals("8")){
            img = R.drawable.ic_visit;
        }else if(sl.equals("9")){
            img = R.drawable.ic_opening;
        }else if(sl.equals("10")){
            img = R.drawable.ic_bill;
        }else if(sl.equals("11")){
            img = R.drawable.ic_rate_chart;
        }else if(sl.equals("12")){
            img = R.drawable.ic_stock_transfer;
        }else if(sl.equals("13")){
            img = R.drawable.ic_statement;
        }else if(sl.equals("14")){
            img = R.drawable.ic_bill_serial_no_add;
        }else if(sl.equals("16")){
            img = R.drawable.ic_attendance_report;
        }else if(sl.equals("17")){
            img = R.drawable.ic_attendance;
        }else if(sl.equals("18")){
            img = R.drawable.ic_branch_location;
        }else if(sl.equals("19")){
            img = R.drawable.delivery;
        }else if(sl.equals("20")){
            img = R.drawable.ic_retail_location;
        }

        return img;
    }
}
