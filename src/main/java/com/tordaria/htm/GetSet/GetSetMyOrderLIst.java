/*
 * One order row for AdapterMyOrderList. All fields are strings, and blno is also the value handed
 * to the details screen.
 */
package com.tordaria.htm.GetSet;

public class GetSetMyOrderLIst {
    private String blno;
    private String dt;
    /**
     * Shown in the row's distributor column.
     */
    private String nm;
    private String inv;
    private String stat;
    /**
     * Shown in the row's customer column.
     */
    private String rnm;

    public String getBlno() {
        return blno;
    }

    public void setBlno(String blno) {
        this.blno = blno;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getInv() {
        return inv;
    }

    public void setInv(String inv) {
        this.inv = inv;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getRnm() {
        return rnm;
    }

    public void setRnm(String rnm) {
        this.rnm = rnm;
    }
}
