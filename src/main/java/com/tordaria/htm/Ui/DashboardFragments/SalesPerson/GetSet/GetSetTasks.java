/*
 * Holds one record's values as plain mutable Strings, each with a getter and setter that store or
 * return the value exactly as given, with no parsing, checks or defaults, so every field reads
 * null until it is set.
 */
package com.tordaria.htm.Ui.DashboardFragments.SalesPerson.GetSet;

public class GetSetTasks {

    private String rnm;
    private String rsl;

    /**
     * Visit counts are kept as text, so any arithmetic on them needs a parse by the caller, which
     * fails on null or non-numeric values.
     */
    private String total_visit;
    private String done_visit;
    private String custsl;
    private String sl,custnm,lat,lng,stat;


    public String getRnm() {
        return rnm;
    }

    public void setRnm(String rnm) {
        this.rnm = rnm;
    }

    public String getRsl() {
        return rsl;
    }

    public void setRsl(String rsl) {
        this.rsl = rsl;
    }

    public String getTotal_visit() {
        return total_visit;
    }

    public void setTotal_visit(String total_visit) {
        this.total_visit = total_visit;
    }

    public String getDone_visit() {
        return done_visit;
    }

    public void setDone_visit(String done_visit) {
        this.done_visit = done_visit;
    }

    public String getCustsl() {
        return custsl;
    }

    public void setCustsl(String custsl) {
        this.custsl = custsl;
    }
    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getCustnm() {
        return custnm;
    }

    public void setCustnm(String custnm) {
        this.custnm = custnm;
    }

    /**
     * lat and lng also stay text, so turning them into numbers is left to whoever reads them.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }
}
