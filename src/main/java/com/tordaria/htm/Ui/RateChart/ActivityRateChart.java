/*
 * Opens the shared plain screen unchanged: its manifest label as title, and a back button.
 */
package com.tordaria.htm.Ui.RateChart;

import com.tordaria.htm.Ui.ActivityPlainScreen;

public class ActivityRateChart extends ActivityPlainScreen {
}
