/*
 * Reads and writes single string values in a named SharedPreferences file opened with
 * MODE_PRIVATE. Each call reopens the file by name and overwrites the shared static field.
 */
package com.zallenix.icesnow.crash;

import android.content.Context;
import android.content.SharedPreferences;

public class SetAndGetDataUtil {
      private static SharedPreferences preferences;
    @SuppressWarnings("static-access")
	public static void SetData(Context context,String SharedPreferencesName,String keyname,String keyvalue)
    {
    	preferences=context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor=preferences.edit();
    	editor.putString(keyname, keyvalue);
    	// commit writes synchronously on the calling thread.
    	editor.commit();
    }
    @SuppressWarnings("static-access")
	public static String GetData(Context context,String SharedPreferencesName,String keyname)
    {
    	preferences=context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
    	// A missing key yields an empty string, not null.
    	return preferences.getString(keyname, "");
    }
}
