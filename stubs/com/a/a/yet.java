/*
 * Stand-in for the renamed JSON classes that the backend SDK (cn.bmob.v3) ships; no registry serves
 * them, so each hands its work to Gson: the parser (Gson's JsonParser).
 */
package com.a.a;

import com.google.gson.JsonParser;

import java.io.Reader;

public class yet {
    public i Code(Reader reader) {
        return new i(JsonParser.parseReader(reader));
    }
}
