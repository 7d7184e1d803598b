/*
 * Screen for writing one post to the table a subclass names. The post button checks the text and
 * disables itself. It builds a JsonObject of the row's columns and lets Gson turn it into an
 * instance of table() before saving it. PostSaveListener then either finishes with RESULT_OK, or
 * re-enables the button and shows a toast.
 */
package com.zallenix.icesnow.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zallenix.icesnow.R;
import com.zallenix.icesnow.skin.BaseActivity;

/**
 * 写一条笑话并存到 table() 表：和 chataddactivity 的纯文字发帖一样的值，成功后返回 RESULT_OK。
 * neiaddactivity 和 schooladdactivity 只给出表。
 */
public abstract class jokeaddactivity extends BaseActivity {

	private EditText content;
	private ImageButton post;

	/**
	 * Must be a class whose fields match the column names set below, since Gson maps the
	 * JsonObject onto it by name.
	 */
	protected abstract Class<? extends BmobObject> table();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.joke_add);
		content = (EditText) findViewById(R.id.him_add_content);
		post = (ImageButton) findViewById(R.id.him_add_post);
		findViewById(R.id.him_add_end).setOnClickListener(new CloseClickListener());
		post.setOnClickListener(new PostClickListener());
	}

	class CloseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	class PostClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// trim() makes whitespace-only text count as empty.
			if (content.getText().toString().trim().equals("")) {
				mytoast("内容不可以为空哦～");
				return;
			}
			// The button stays disabled while the save runs, so repeated taps cannot save the same
			// post twice; only a failure enables it again.
			post.setClickable(false);
			JsonObject row = new JsonObject();
			row.addProperty("name", "无标题");
			row.addProperty("address", content.getText().toString());
			row.addProperty("look", 0);
			row.addProperty("zan", 0);
			row.addProperty("no_love", 0);
			row.addProperty("if_img", "");
			row.addProperty("commen", 0);
			new Gson().fromJson(row, table()).save(new PostSaveListener());
		}
	}

	class PostSaveListener extends SaveListener<String> {
		@Override
		public void done(String objectId, BmobException e) {
			if (e == null) {
				mytoast("成功！");
				// RESULT_OK tells the screen that started this one that a row was added.
				setResult(RESULT_OK, new Intent().putExtra("data_return", "hello,FirstActivity"));
				finish();
			} else {
				post.setClickable(true);
				mytoast("失败了，重试一下？");
			}
		}
	}

	/**
	 * Shows a custom toast view from the mytoast layout with Toast's default duration.
	 */
	public void mytoast(String text) {
		View layout = getLayoutInflater().inflate(R.layout.mytoast, null);
		Toast toast = new Toast(getApplicationContext());
		toast.setView(layout);
		((TextView) layout.findViewById(R.id.toast_txt)).setText(text);
		toast.show();
	}
}
