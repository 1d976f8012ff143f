/*
 * ListView whose header row is hidden by a negative top padding equal to the header's own measured
 * height, and revealed as the user drags down from the top. Touch events drive four states: DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING. Releasing in RELEASE_TO_REFRESH calls
 * OnRefreshListener and holds the header open, and the caller must then call onRefreshComplete to
 * hide it. onScroll tracks the first visible position, so a drag counts only while the list is at
 * its top.
 */
package com.pellaria.seafood.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellaria.seafood.app.R;

/**
 * 下拉刷新列表：头部(位置0)随下拉显示，松开后回调OnRefreshListener
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	// 手指移动距离与头部下移距离之比
	private static final int RATIO = 2;

	private LinearLayout headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private int headContentHeight;

	private int state = DONE;
	private int firstItemIndex;
	private boolean isRecored;
	private int startY;
	private OnRefreshListener refreshListener;

	/**
	 * 刷新回调
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measured with unspecified specs before it is attached, so headContentHeight is the
		// header's natural height; the header is then pushed up by that amount to hide it.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headContentHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headContentHeight, 0, 0);
		addHeaderView(headView);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Tracking begins only while the header row is the first visible position; the start
			// point is the first DOWN or MOVE seen there.
			if (!isRecored && firstItemIndex == 0) {
				isRecored = true;
				startY = y;
			}
			if (isRecored && state != REFRESHING) {
				// Halving the finger distance makes the header trail the finger. With
				// headContentHeight 60, a 150 px drag gives offset 75, which is at least 60, so
				// RELEASE_TO_REFRESH with top padding 15. An 80 px drag gives 40, so
				// PULL_TO_REFRESH with padding -20.
				int offset = (y - startY) / RATIO;
				if (offset <= 0) {
					if (state != DONE)
						changeState(DONE);
				} else {
					changeState(offset >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					headView.setPadding(0, offset - headContentHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Letting go short of the threshold only hides the header again; refreshListener must
			// be set before a full pull is released.
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				refreshListener.onRefresh();
			} else if (state == PULL_TO_REFRESH) {
				changeState(DONE);
			}
			isRecored = false;
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 刷新完成，显示最后更新时间
	 * @param lastUpdated
	 */
	public void onRefreshComplete(String lastUpdated) {
		lastUpdatedTextView.setText(lastUpdated);
		onRefreshComplete();
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onRefreshComplete() {
		changeState(DONE);
	}

	private void changeState(int newState) {
		state = newState;
		arrowImageView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		// 箭头向下：下拉刷新；向上：松开刷新
		arrowImageView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		switch (state) {
		case RELEASE_TO_REFRESH:
			tipsTextView.setText(R.string.pull_to_refresh_release_label);
			break;
		case REFRESHING:
			tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
			headView.setPadding(0, 0, 0, 0);
			break;
		default:
			tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			// For PULL_TO_REFRESH the padding is left as onTouchEvent set it from the drag.
			if (state == DONE)
				headView.setPadding(0, -headContentHeight, 0, 0);
		}
	}
}
