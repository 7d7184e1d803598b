/*
 * Bmob record with a single content string, read through getcont and written through setcontent.
 */
package com.zallenix.icesnow.sql;

import cn.bmob.v3.BmobObject;

public class _User extends BmobObject {
    private String content;

    public String getcont() {
        return content;
    }

    public void setcontent(String content) {
        this.content = content;
    }
}
