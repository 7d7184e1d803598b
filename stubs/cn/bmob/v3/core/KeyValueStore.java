/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: the server addresses that init
 * gives, kept in shared preferences.
 */
package cn.bmob.v3.core;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyValueStore {
    private final SharedPreferences sp;

    public KeyValueStore(Context context) {
        sp = context.getSharedPreferences("bmob_sdk", Context.MODE_PRIVATE);
    }

    public void remove(String[] keys) {
        SharedPreferences.Editor editor = sp.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public String get(String key) {
        return sp.getString(key, "");
    }
}
