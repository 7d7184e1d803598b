/*
 * Shows one addNei row; the empty braces subclass the abstract RowListener with addNei as its row
 * type.
 */
package com.zallenix.icesnow.ui;

import cn.bmob.v3.listener.GetListener;

import com.zallenix.icesnow.sql.addNei;

/**
 * 查看 addNei 表的一条笑话。
 */
public class neilookactivity extends jokelookactivity {
	@Override
	protected String table() {
		return "addNei";
	}

	@Override
	protected GetListener<?> rowListener() {
		return new RowListener<addNei>() {};
	}
}
