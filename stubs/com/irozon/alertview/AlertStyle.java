/* Stand-in for the AlertView library (com.irozon.alertview), which no registry serves here. */
package com.irozon.alertview;

public enum AlertStyle { DIALOG }
