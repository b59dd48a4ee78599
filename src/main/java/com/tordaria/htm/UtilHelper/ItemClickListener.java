package com.tordaria.htm.UtilHelper;

import android.view.View;

/**
 * This has a single method, so a lambda can implement it.
 */
public interface ItemClickListener {
    //whenever a view is clicked in the list it will send the position of the clicked view
    void onItemClick(View view, int position);
}
