/*
 * Opens the shared plain screen unchanged: its manifest label as title, and a back button.
 */
package com.tordaria.htm.Ui.StockView;

import com.tordaria.htm.Ui.ActivityPlainScreen;

public class ActivityStockView extends ActivityPlainScreen {
}
