/*
 * Stand-in for the renamed JSON classes that the backend SDK (cn.bmob.v3) ships; no registry serves
 * them, so each hands its work to Gson: a JSON value (Gson's JsonElement).
 */
package com.a.a;

import com.google.gson.JsonElement;

public class i {
    private final JsonElement element;

    public i(JsonElement element) {
        this.element = element;
    }

    /** As an object. */
    public i T() {
        return new i(element.getAsJsonObject());
    }

    /** A member. */
    public i m(String name) {
        return new i(element.getAsJsonObject().get(name));
    }

    /** A member that is an array. */
    public i n(String name) {
        return new i(element.getAsJsonObject().getAsJsonArray(name));
    }

    public boolean has(String name) {
        return element.getAsJsonObject().has(name);
    }

    public String getAsString() {
        return element.getAsString();
    }

    /** As an int. */
    public int Q() {
        return element.getAsInt();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
