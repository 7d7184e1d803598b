/*
 * Bmob user subclass that adds an Integer age, which stays null until it is set.
 */
package com.zallenix.icesnow.sql;

import cn.bmob.v3.BmobUser;

public class MyUser extends BmobUser {
    private Integer age;
}
