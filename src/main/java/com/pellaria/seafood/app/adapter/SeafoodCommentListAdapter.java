/*
 * Binds a list of Comment objects to rows of a ListView, one row per comment, each showing a star
 * rating, formatted date, text and user name. getView inflates a row layout only when no recycled
 * view is given, and keeps the looked-up child views in a ListItemView holder stored as the row's
 * tag so recycled rows skip the lookups. The adapter keeps the caller's list reference rather than
 * copying it.
 */
package com.pellaria.seafood.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.DateUtils;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.server.entity.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * comment SeafoodCommentListAdapter
 */
public class SeafoodCommentListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this empty list with the caller's list, so a null argument makes
	 * getCount throw on first use.
	 */
	private List<Comment> mlistData = new ArrayList<Comment>();
	/**
	 * Row backgrounds alternate by position over this array; both entries are white, so every row
	 * ends up white.
	 */
	private int[] colors = new int[] { Color.WHITE, Color.WHITE };
	
	public SeafoodCommentListAdapter(Context context, List<Comment> data) {
		this.mContext = context;
		this.mlistData = data;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mlistData.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Either a fresh row is inflated and its holder built, or a recycled row is reused and its
		// holder read back from the tag set below.
		ListItemView listItemView = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.comment_context_items,
					null);

			listItemView = new ListItemView();
			
			listItemView.itemRating = (RatingBar) convertView
					.findViewById(R.id.list_item_ratingbar);
			listItemView.itemDate = (TextView) convertView
					.findViewById(R.id.list_item_date);
			listItemView.itemText = (TextView) convertView
					.findViewById(R.id.list_item_text);
			listItemView.itemUser = (TextView) convertView
					.findViewById(R.id.list_item_user);

			// Storing the holder as the tag is what lets the else branch recover the child views
			// without calling findViewById again.
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// For example, position 3 gives 3 % 2 = 1, selecting the second color.
		int colorPos = position % colors.length;
		convertView.setBackgroundColor(colors[colorPos]);
		
		Comment comment = mlistData.get(position);
		// A null score shows zero stars; otherwise the score's string form is parsed, so a value
		// that is not a float makes parseFloat throw.
		listItemView.itemRating.setRating(comment.getCommentScore() == null ? 0 : Float
				.parseFloat(comment.getCommentScore().toString()));
		listItemView.itemDate.setText(DateUtils.dateToString(
				DateUtils.DATAFORMATER_NORAL, comment.getCommentDate()));
		// Empty comment text is replaced by a fixed placeholder message, so a recycled row never
		// keeps the previous comment's text.
		if(!StringUtils.isEmpty(comment.getCommentText())){
			listItemView.itemText.setText(comment.getCommentText());
		}
		else{
			listItemView.itemText.setText("这家伙很懒，什么也没有说");
		}
		listItemView.itemUser.setText(comment.getUserName());
		
		return convertView;
	}

	/**
	 * Holds the four child views of one row so they are looked up once per inflated row.
	 */
	static class ListItemView {
		public RatingBar itemRating;
		public TextView itemDate;
		public TextView itemText;
		public TextView itemUser;
	}

}
