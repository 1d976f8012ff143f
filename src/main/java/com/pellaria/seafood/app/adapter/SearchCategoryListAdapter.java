/*
 * Shows seafood search categories as list rows, each with an icon, a title and a short
 * description. Row content comes from the caller's list of maps, read by the keys "title", "text"
 * and "image", and getView reuses recycled rows through a ListItemView holder kept as the view
 * tag. The three public static arrays hold nine matching entries each, aligned by index so entry i
 * of each describes the same category; callers can build the map list from them, but getView
 * itself reads only the maps.
 */
package com.pellaria.seafood.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.seafood.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索分类 adapter
 */
public class SearchCategoryListAdapter extends BaseAdapter {

	/**
	 * Icon drawable resources, one per category, in the same order as mListTitle and mListStr.
	 */
	public static int[] mListImage = new int[]{
	    R.drawable.main_nav_live_n,
	    R.drawable.main_nav_ice_n,
	    R.drawable.main_nav_dry_n,
	    R.drawable.main_nav_fish_n,
	    R.drawable.main_nav_crab_n,
	    R.drawable.main_nav_shrimp_n,
	    R.drawable.main_nav_shellfish_n,
	    R.drawable.main_nav_mollush_n,
	    R.drawable.main_nav_algae_n
	};
	/**
	 * Category titles; index i matches icon i and description i.
	 */
	public static String[] mListTitle = new String[]{
		"活鲜",
	    "冰鲜",
	    "干货",
	    "鱼类",
	    "蟹类",
	    "虾类",
	    "贝类",
	    "头足类",
	    "藻类"
	};
	/**
	 * Example items for each category, shown as a row's description when placed under the "text"
	 * key.
	 */
	public static String[] mListStr = new String[]{
		"飞蟹、皮皮虾、海螺...",
	    "海带鱼、鲁鱼、燕鱼...",
	    "咸燕鱼、小虾米...",
	    "青条鱼、鲳鱼、箭头鱼、燕鱼...",
	    "飞蟹...",
	    "对虾...",
	    "花蚶、红蚶...",
	    "鱿鱼、墨斗鱼...",
	    "海带、海白菜、紫菜..."
	};
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Replaced by the constructor's argument; each map describes one row.
	 */
	private List<Map<String, Object>> mlistData = new ArrayList<Map<String, Object>>();
	/**
	 * Two identical white entries, so the alternating background is always white.
	 */
	private int[] colors = new int[] { Color.WHITE, Color.WHITE };
	
	public SearchCategoryListAdapter(Context context, List<Map<String, Object>> data) {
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

		// A new row is inflated and its holder created only when Android passes no view to
		// recycle.
		ListItemView listItemView = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_category_items,
					null);

			listItemView = new ListItemView();
			
			listItemView.image = (ImageView) convertView
					.findViewById(R.id.search_category_image);
			listItemView.title = (TextView) convertView
					.findViewById(R.id.search_category_name);
			listItemView.text = (TextView) convertView
					.findViewById(R.id.search_category_desc);

			// The holder becomes the row's tag so the else branch can reuse the looked-up views.
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		int colorPos = position % colors.length;
		convertView.setBackgroundColor(colors[colorPos]);
		// Values are cast directly: a "title" or "text" that is not a String throws
		// ClassCastException.
		listItemView.title.setText((String)mlistData.get(position).get("title"));
		listItemView.text.setText((String)mlistData.get(position).get("text"));
		// The "image" value is unboxed from Integer, so a missing key throws NullPointerException.
		listItemView.image.setImageResource((Integer)mlistData.get(position).get("image"));
		
		return convertView;
	}

	static class ListItemView {
		public TextView title;
		public TextView text;
		public ImageView image;
	}

}
