/* Stand-in for the AlertView library (com.irozon.alertview), which no registry serves here. */
package com.irozon.alertview.interfaces;

import com.irozon.alertview.objects.AlertAction;

public interface AlertActionListener {
    void onActionClick(AlertAction action);
}
