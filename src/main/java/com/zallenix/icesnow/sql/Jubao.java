/*
 * Bmob record with one text field, jubao, written through setName and read back by getjubao.
 */
package com.zallenix.icesnow.sql;

import cn.bmob.v3.BmobObject;

public class Jubao extends BmobObject {
    private String jubao;

    public String getjubao() {
        return jubao;
    }

    public void setName(String jubao) {
        this.jubao = jubao;
    }
}
