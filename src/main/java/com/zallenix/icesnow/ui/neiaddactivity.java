/*
 * A post screen that saves new rows as addNei through jokeaddactivity.
 */
package com.zallenix.icesnow.ui;

import cn.bmob.v3.BmobObject;

import com.zallenix.icesnow.sql.addNei;

/**
 * 写一条笑话，存到 addNei 表。
 */
public class neiaddactivity extends jokeaddactivity {
	@Override
	protected Class<? extends BmobObject> table() {
		return addNei.class;
	}
}
