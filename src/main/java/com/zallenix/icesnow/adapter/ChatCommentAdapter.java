/*
 * Lists Chat_comment records in the shared comment_list row layout. Each row shows the comment's
 * creation time, a floor number derived from its position, and its content with smileys converted
 * by SmileyParser. Child views are looked up once per inflated row and cached in a ViewHolder kept
 * as the row's tag.
 */
package com.zallenix.icesnow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.sql.Chat_comment;
import com.zallenix.icesnow.view.SmileyParser;

import java.util.List;

public class ChatCommentAdapter extends BaseContentAdapter<Chat_comment> {
	private Context cont;
	public ChatCommentAdapter(Context context, List<Chat_comment> todoItems) {
		super(context, todoItems);
		cont =context;
	}
	/**
	 * Holds the three TextViews found once per inflated row, so reused rows skip findViewById.
	 */
	static public class ViewHolder {
		public TextView userName;
		
		public TextView commentContent;
		
		public TextView index;
	}

	private SmileyParser smileyParser;
	@Override
	public View getConvertView(int position, View convertView,
			ViewGroup listParent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.comment_list, null);
			viewHolder.userName = (TextView) convertView
					.findViewById(R.id.userName_comment);
			viewHolder.commentContent = (TextView) convertView
					.findViewById(R.id.content_comment);
			viewHolder.index = (TextView) convertView
					.findViewById(R.id.index_comment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Chat_comment comment = dataList.get(position);
		// init is called before getInstance on every bind.
		SmileyParser.init(cont);
		smileyParser=  SmileyParser.getInstance();
		CharSequence charSequence = smileyParser.strToSmiley(comment.getcontent());
		// The userName view receives the creation time, not a name.
		viewHolder.userName.setText(comment.getCreatedAt());
		// The floor number is position plus one, so position 0 shows "1楼" and position 4 shows
		// "5楼".
		viewHolder.index.setText((position + 1) + "楼");
		viewHolder.commentContent.setText(charSequence);
		return convertView;
	}
}
