/*
 * Bmob record with two text fields, ct and he, and an image file; he has only a getter.
 */
package com.zallenix.icesnow.sql;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class Tip extends BmobObject {
    private String ct;
    private String he;
    private BmobFile image;

    public String getct() {
        return ct;
    }

    public void setct(String ct) {
        this.ct = ct;
    }

    public String gethe() {
        return he;
    }

    public BmobFile getimg() {
        return image;
    }

    /**
     * Despite its name, setlook assigns the image file.
     */
    public void setlook(BmobFile image) {
        this.image = image;
    }
}
