/*
 * A post screen that saves new rows as addSchool through jokeaddactivity.
 */
package com.zallenix.icesnow.ui;

import cn.bmob.v3.BmobObject;

import com.zallenix.icesnow.sql.addSchool;

/**
 * 写一条笑话，存到 addSchool 表。
 */
public class schooladdactivity extends jokeaddactivity {
	@Override
	protected Class<? extends BmobObject> table() {
		return addSchool.class;
	}
}
