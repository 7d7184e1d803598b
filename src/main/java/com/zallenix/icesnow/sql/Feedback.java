/*
 * Bmob-stored feedback record with free content text, a tell string and an attached BmobFile
 * image.
 */
package com.zallenix.icesnow.sql;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class Feedback extends BmobObject {
    private String content;
    private String tell;
    private BmobFile image;

    public String gettell() {
        return tell;
    }

    public void settell(String tell) {
        this.tell = tell;
    }

    public String getcontent() {
        return content;
    }

    public void setcontent(String content) {
        this.content = content;
    }

    public BmobFile getimg() {
        return image;
    }

    /**
     * The setter is named setimgg while the getter is getimg; both work on the same image field.
     */
    public void setimgg(BmobFile image) {
        this.image = image;
    }
}
