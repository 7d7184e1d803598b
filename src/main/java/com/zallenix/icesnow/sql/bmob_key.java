/*
 * Holds the Bmob application key as one public constant string.
 */
package com.zallenix.icesnow.sql;

public class bmob_key {
    public final static String KEY = "YOUR_BMOB_APP_ID";
}
