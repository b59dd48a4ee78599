/*
 * Inherits the plain layout, with its title and back button, unchanged.
 */
package com.tordaria.htm.Ui.BranchLocationUpdate;

import com.tordaria.htm.Ui.ActivityPlainScreen;

public class ActivityBranchLocUpdate extends ActivityPlainScreen {
}
