/*
 * Bmob record for one posted item: address and name strings, four Integer counters (no_love, zan,
 * look, commen), the if_img string and an optional image file, each exposed through a plain getter
 * and setter with no checks.
 */
package com.zallenix.icesnow.sql;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class addSchool extends BmobObject {
    private String address;
    private String name;
    /**
     * Counters are boxed Integers, so a row without a value yields null, and unboxing that into an
     * int throws NullPointerException.
     */
    private Integer no_love;
    private Integer zan;
    private Integer look;
    private Integer commen;
    private String if_img;
    private BmobFile image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getno_love() {
        return no_love;
    }

    public void setno_love(Integer no_love) {
        this.no_love = no_love;
    }

    public Integer getzan() {
        return zan;
    }

    public void setzan(Integer zan) {
        this.zan = zan;
    }

    public Integer getlook() {
        return look;
    }

    public void setlook(Integer look) {
        this.look = look;
    }

    public String getif() {
        return if_img;
    }

    public void setif(String if_img) {
        this.if_img = if_img;
    }

    public BmobFile getimg() {
        return image;
    }

    /**
     * setimgg and getimg both work on the same image field.
     */
    public void setimgg(BmobFile image) {
        this.image = image;
    }

    public Integer getcommen() {
        return commen;
    }

    public void setcommen(Integer commen) {
        this.commen = commen;
    }

}
