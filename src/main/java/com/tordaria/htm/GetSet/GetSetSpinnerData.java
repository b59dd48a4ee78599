package com.tordaria.htm.GetSet;

/**
 * One spinner entry: sl is the id sent to the server, nm is what the spinner shows.
 */
public class GetSetSpinnerData {
    private String sl;
    private String nm;

    public GetSetSpinnerData(String sl, String nm) {
        this.sl = sl;
        this.nm = nm;
    }

    public String getSl() {
        return sl;
    }

    @Override
    public String toString() {
        return nm;
    }
}
