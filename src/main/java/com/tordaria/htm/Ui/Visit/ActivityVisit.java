/*
 * Opens the shared plain screen unchanged: its manifest label as title, and a back button.
 */
package com.tordaria.htm.Ui.Visit;

import com.tordaria.htm.Ui.ActivityPlainScreen;

public class ActivityVisit extends ActivityPlainScreen {
}
