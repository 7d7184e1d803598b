/*
 * Shows one post, read by its objectId from a subclass's table. read() shows the loading tip and
 * starts a BmobQuery with the subclass's RowListener. Its callbacks fill in the text, time and
 * counters, or show an error. The menu button passes the post to JokeMenuActivity, and read() runs
 * again when that screen returns RESULT_OK.
 */
package com.zallenix.icesnow.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.GetListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zallenix.icesnow.R;
import com.zallenix.icesnow.skin.BaseActivity;

/**
 * 查看一条笑话：按 extra "sql"（objectId）从 table() 表读出这一行，显示内容、时间和计数。
 * 菜单按钮打开 JokeMenuActivity，它返回 RESULT_OK 时重新读取。neilookactivity 和
 * schoollookactivity 只给出表和它的行监听器。
 */
public abstract class jokelookactivity extends BaseActivity {

	private String objectId;
	/**
	 * Holds the last loaded text, which is sent to the menu; it stays empty until a read succeeds.
	 */
	private String text = "";
	private TextView content, time, counts, tip;

	protected abstract String table();

	/** A RowListener of the table's row class, e.g. new RowListener<addNei>() {}. */
	protected abstract GetListener<?> rowListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look);
		// Needs the content view set just above, since it wraps that view.
		addSwipeFinishLayout();
		content = (TextView) findViewById(R.id.look_content);
		time = (TextView) findViewById(R.id.look_time);
		counts = (TextView) findViewById(R.id.look_tv_zan);
		tip = (TextView) findViewById(R.id.look_load_tv);
		objectId = getIntent().getStringExtra("sql");
		findViewById(R.id.look_end).setOnClickListener(new CloseClickListener());
		findViewById(R.id.look_menu).setOnClickListener(new MenuClickListener());
		read();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void read() {
		tip.setText("加载中...");
		tip.setVisibility(View.VISIBLE);
		// The raw GetListener cast lets one call take a listener for any row class.
		new BmobQuery().getObject(objectId, (GetListener) rowListener());
	}

	/** Shows a row read from the table; its columns are read by name. */
	protected abstract class RowListener<T> extends GetListener<T> {
		@Override
		public void onSuccess(T row) {
			// Converting the row to a JSON tree lets the same code read addNei and addSchool rows
			// by column name.
			JsonObject r = new Gson().toJsonTree(row).getAsJsonObject();
			text = r.get("address").getAsString();
			content.setText(text);
			time.setText(r.get("createdAt").getAsString());
			// Each counter shows the JsonElement's text, so a count of 3 reads 赞 3.
			counts.setText("赞 " + r.get("zan") + "  踩 " + r.get("no_love") + "  看 " + r.get("look") + "  评论 " + r.get("commen"));
			tip.setVisibility(View.GONE);
		}

		@Override
		public void onFailure(int code, String msg) {
			// The loading tip turns into the error message; content already on screen is not
			// cleared.
			tip.setText(R.string.error_text);
			tip.setVisibility(View.VISIBLE);
		}
	}

	class CloseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	class MenuClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(jokelookactivity.this, JokeMenuActivity.class);
			intent.putExtra("content", text);
			intent.putExtra("obg", objectId);
			intent.putExtra("id", table());
			// Request code 1 is what onActivityResult checks before reloading.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			read();
		}
	}
}
