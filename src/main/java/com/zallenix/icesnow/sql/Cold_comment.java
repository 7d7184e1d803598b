/*
 * Bmob-stored comment record holding content text and a link to one addCold row, which setData
 * assigns.
 */
package com.zallenix.icesnow.sql;

import cn.bmob.v3.BmobObject;

public class Cold_comment extends BmobObject {
    private String content;
    private addCold ment;

    public void setData(addCold ment) {
        this.ment = ment;
    }

    public String getcontent() {
        return content;
    }

    public void setcontent(String content) {
        this.content = content;
    }
}
