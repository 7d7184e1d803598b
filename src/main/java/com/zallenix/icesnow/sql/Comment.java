/*
 * Bmob-stored comment record holding content text and a link to one addPerson row, which setData
 * assigns.
 */
package com.zallenix.icesnow.sql;

import cn.bmob.v3.BmobObject;

public class Comment extends BmobObject {
    private String content;
    private addPerson ment;

    public void setData(addPerson ment) {
        this.ment = ment;
    }

    public String getcontent() {
        return content;
    }

    public void setcontent(String content) {
        this.content = content;
    }
}
