/*
 * One line of an order as ActivityMyOrderDetails reads it from order_details: cat, scat, pnm and
 * qty. Each is kept as the string the server sent, qty included, so no number parsing happens
 * here.
 */
package com.tordaria.htm.GetSet;

public class GetSetMyOrderDetails {
    private String cat;
    private String scat;
    private String pnm;
    private String qty;

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getScat() {
        return scat;
    }

    public void setScat(String scat) {
        this.scat = scat;
    }

    public String getPnm() {
        return pnm;
    }

    public void setPnm(String pnm) {
        this.pnm = pnm;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
