/*
 * Stand-in for the renamed JSON classes that the backend SDK (cn.bmob.v3) ships; no registry serves
 * them, so each hands its work to Gson: the mapper (Gson).
 */
package com.a.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class acknowledge {
    private final Gson gson;

    acknowledge(Gson gson) {
        this.gson = gson;
    }

    /** fromJson. */
    public <T> T V(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /** toJson. */
    public String Z(Object src) {
        return gson.toJson(src);
    }

    /** fromJson to a type. */
    public <T> T Code(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
