/*
 * Holds a fixed PDF base address and a download folder name as string constants.
 */
package com.tordaria.htm.UtilHelper;

public class Utils {
    public static final String mainUrl = "https://docs-server.example/app/pdf/";


    public static final String downloadDirectory = "HDOrder Downloads";
}
