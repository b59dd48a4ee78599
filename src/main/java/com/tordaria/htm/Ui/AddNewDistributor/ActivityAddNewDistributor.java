/*
 * Menu screen with only the plain screen's title and back button.
 */
package com.tordaria.htm.Ui.AddNewDistributor;

import com.tordaria.htm.Ui.ActivityPlainScreen;

public class ActivityAddNewDistributor extends ActivityPlainScreen {
}
