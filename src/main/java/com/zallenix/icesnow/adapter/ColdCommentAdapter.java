/*
 * Shows Cold_comment records in the comment_list row layout: the creation time, a one-based floor
 * label and smiley-parsed content. Row views are inflated only when no recycled view is given,
 * with their child views cached in a ViewHolder tag.
 */
package com.zallenix.icesnow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.sql.Cold_comment;
import com.zallenix.icesnow.view.SmileyParser;

import java.util.List;

public class ColdCommentAdapter extends BaseContentAdapter<Cold_comment> {
	private Context cont;
	public ColdCommentAdapter(Context context, List<Cold_comment> todoItems) {
		super(context, todoItems);
		cont =context;
	}
	/**
	 * Caches the row's three TextViews so rebinding a reused row needs no view lookups.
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
			// A reused row already carries its ViewHolder from the inflate branch, so the tag cast
			// is valid.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Cold_comment comment = dataList.get(position);
		SmileyParser.init(cont);
		// The parser is initialised and fetched again on each bind.
		smileyParser=  SmileyParser.getInstance();
		CharSequence charSequence = smileyParser.strToSmiley(comment.getcontent());
		// The creation time is written into the view with the userName id.
		viewHolder.userName.setText(comment.getCreatedAt());
		// Position 2 becomes "3楼", counting floors from 1.
		viewHolder.index.setText((position + 1) + "楼");
		viewHolder.commentContent.setText(charSequence);
		return convertView;
	}
}
