/*
 * Stand-in for the renamed JSON classes that the backend SDK (cn.bmob.v3) ships; no registry serves
 * them, so each hands its work to Gson: the builder (Gson's GsonBuilder).
 */
package com.a.a;

import com.google.gson.GsonBuilder;

public class mine {
    public acknowledge K() {
        return new acknowledge(new GsonBuilder().create());
    }
}
