/*
 * Shows one addSchool row; the empty braces subclass the abstract RowListener, and table() is the
 * name sent to the menu.
 */
package com.zallenix.icesnow.ui;

import cn.bmob.v3.listener.GetListener;

import com.zallenix.icesnow.sql.addSchool;

/**
 * 查看 addSchool 表的一条笑话。
 */
public class schoollookactivity extends jokelookactivity {
	@Override
	protected String table() {
		return "addSchool";
	}

	@Override
	protected GetListener<?> rowListener() {
		return new RowListener<addSchool>() {};
	}
}
