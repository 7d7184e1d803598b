/*
 * Renders Comment records into comment_list rows, putting the creation time, a one-based floor
 * label and the smiley-converted content into three cached TextViews. A ViewHolder stored as the
 * row tag lets recycled rows skip the view lookups.
 */
package com.zallenix.icesnow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.sql.Comment;
import com.zallenix.icesnow.view.SmileyParser;

import java.util.List;

public class CommentAdapter extends BaseContentAdapter<Comment> {
	private Context cont;
	public CommentAdapter(Context context, List<Comment> todoItems) {
		super(context, todoItems);
		cont =context;
	}
	/**
	 * One instance per inflated row, set as that row's tag.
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
		Comment comment = dataList.get(position);
		// init precedes getInstance on each call.
		SmileyParser.init(cont);
		smileyParser=  SmileyParser.getInstance();
		CharSequence charSequence = smileyParser.strToSmiley(comment.getcontent());
		// The view named userName shows the creation time here.
		viewHolder.userName.setText(comment.getCreatedAt());
		// Labels count from 1: position 9 shows "10楼".
		viewHolder.index.setText((position + 1) + "楼");
		viewHolder.commentContent.setText(charSequence);
		return convertView;
	}
}
