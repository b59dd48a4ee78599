/*
 * One drawer menu entry, filled from the server's "sl" and "title" fields.
 */
package com.tordaria.htm.GetSet;

public class GetSetMenu {
    private String sl;
    private String title;

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
