/*
 * Plain menu screen: the inherited title and back button only.
 */
package com.tordaria.htm.Ui.Attendance;

import com.tordaria.htm.Ui.ActivityPlainScreen;

public class ActivityAttendanceReport extends ActivityPlainScreen {
}
