/*
 * One payment row for AdapterPaymentHIstoryList, with every value kept as a string. The adapter
 * maps most fields to the view of the same name, with blno as the exception.
 */
package com.tordaria.htm.GetSet;

public class GetSetPaymentHistoryList {
    /**
     * Displayed in the sl column, not in a column named blno.
     */
    private String blno;
    private String brncd;
    private String dt;
    /**
     * Displayed in the cid column.
     */
    private String cid;
    private String distributor;
    /**
     * Displayed in the tamm column as given; it is not formatted or parsed.
     */
    private String tamm;
    private String nrrtn;
    private String stat;

    public String getBlno() {
        return blno;
    }

    public void setBlno(String blno) {
        this.blno = blno;
    }

    public String getBrncd() {
        return brncd;
    }

    public void setBrncd(String brncd) {
        this.brncd = brncd;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDistributor() {
        return distributor;
    }

    public void setDistributor(String distributor) {
        this.distributor = distributor;
    }

    public String getTamm() {
        return tamm;
    }

    public void setTamm(String tamm) {
        this.tamm = tamm;
    }

    public String getNrrtn() {
        return nrrtn;
    }

    public void setNrrtn(String nrrtn) {
        this.nrrtn = nrrtn;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }
}
