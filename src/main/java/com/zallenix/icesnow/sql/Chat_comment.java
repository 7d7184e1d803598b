/*
 * Bmob-stored comment record: the content text plus links to one addChat row and one addHim row,
 * each assigned through its own setter.
 */
package com.zallenix.icesnow.sql;

import cn.bmob.v3.BmobObject;

public class Chat_comment extends BmobObject {
    private String content;
    private addChat ment;
    private addHim h_ment;

    public void setData(addChat ment) {
        this.ment = ment;
    }

    public void sethdata(addHim h_ment){
        this.h_ment=h_ment;
    }

    public String getcontent() {
        return content;
    }

    public void setcontent(String content) {
        this.content = content;
    }
}
