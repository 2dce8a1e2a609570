/*
 * ListView that shows a hidden footer and asks a listener to load more items once the user reaches
 * the end of the list and the scroll stops or flings. onScroll records whether the last item is
 * visible in a list longer than the screen. onScrollStateChanged reads that flag, shows the
 * footer, jumps to it and calls onLoadMoring. isLoadMoring blocks further requests until
 * onRefreshFinish hides the footer again. Scroll offsets and the first visible position are also
 * saved each time scrolling stops.
 */
package com.selritia.suanqiezi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selritia.suanqiezi.interf.OnRefreshListener;
import com.selritia.yaokongqi.R;

/*
*类名： RefreshListView
*描述：自定义继承工具类(Listview)
*/
public class RefreshListView extends ListView implements
		AbsListView.OnScrollListener {
	private final String TAG = "RefreshListView";
	private int downY = 0;

	public int getScrolledX() {
		return scrolledX;
	}

	public int getScrolledY() {
		return scrolledY;
	}

	private DisplayMode currentState = DisplayMode.Pull_Down;
	public enum DisplayMode {
		Pull_Down, Release_Reafresh, Refreshing
	}

	private View headerView;
	private View footerView;
	private int footerViewHeight;
	private int headerViewHeight;
	private Animation upAnimation;
	private Animation downAnimation;
	private TextView tvLastUpdateTime;
	private ProgressBar mProgressBar;
	private int firstVisibleItemPosition;
	/**
	 * Set only when the scroll state becomes idle, and read back through getScrolledX,
	 * getScrolledY and getPosition.
	 */
	private int scrolledX, scrolledY, position;

	public int getPosition() {
		return position;
	}

	private boolean isToBottom = false;
	private boolean isLoadMoring = false;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter();
		// The view listens to its own scroll events, which drive load-more; a later
		// setOnScrollListener call by a caller would replace this listener and stop that logic.
		setOnScrollListener(this);
	}

	private void initFooter() {
		footerView = View.inflate(getContext(), R.layout.listview_footer, null);
		measureItem(footerView);
		footerViewHeight = footerView.getMeasuredHeight();
		// Bottom padding equal to minus the measured height collapses the footer out of sight, for
		// example -60 for a 60px footer, until a load starts.
		footerView.setPadding(0, 0, 0, -footerViewHeight);
		addFooterView(footerView);

	}

	private void initAnimation() {
		upAnimation = new RotateAnimation(0f, -180f, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		upAnimation.setDuration(500);
		upAnimation.setFillAfter(true);

		downAnimation = new RotateAnimation(-180f, -360f, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		downAnimation.setDuration(500);
		downAnimation.setFillAfter(true);

	}

	/**
	 * Measures a view that has not been laid out yet so its height is known: the width spec comes
	 * from getChildMeasureSpec with a size of zero, and the height is exact when the layout params
	 * give a positive height, otherwise unspecified so the view reports its natural height.
	 */
	private void measureItem(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();

		// A view inflated with a null parent has no layout params, so default to match-parent
		// width and wrap-content height.
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// 1.宽度计算
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);

		// 2.高度计算
		int childHeightSpec = 0;
		int height = lp.height;

		if (height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}

		// 根据子view的宽高规格，计算子view真实测量结果
		child.measure(childWidthSpec, childHeightSpec);

	}

	/**
	 * The owner calls this once the extra data has arrived; it does nothing unless a load is in
	 * progress, otherwise it hides the footer again and allows the next load.
	 */
	public void onRefreshFinish() {
		if (isLoadMoring) {
			isLoadMoring = false;
			// 修改尾视图的padding
			footerView.setPadding(0, 0, 0, -footerViewHeight);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE
				|| scrollState == SCROLL_STATE_FLING) {
			// Position data is saved only when scrolling stops, not during a fling.
			if (scrollState == SCROLL_STATE_IDLE) {
				scrolledY = getScrollY();
				scrolledX = getScrollX();
				position = getFirstVisiblePosition();
			}
			// 判断是否加载更多
			if (!isLoadMoring && isToBottom) {
				isLoadMoring = true;
				Log.i(TAG, "\ufffd\ufffd\ufffd\u0638\ufffd\ufffd\ufffd\ufffd\u03e2");
				// 修改尾视图的padding
				footerView.setPadding(0, 0, 0, 0);
				// Selecting position getCount() scrolls the list so the now-expanded footer is on
				// screen.
				setSelection(getCount());
				if(mOnRefreshListener!=null){
					mOnRefreshListener.onLoadMoring();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstVisibleItemPosition = firstVisibleItem;
		// Example: first 15 plus 5 visible equals the total of 20, and 20 > 5, so the list is at
		// its end; a list whose items all fit on screen never counts as at the end.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > visibleItemCount) {
			Log.i(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05f2\ufffd\ufffd\ufffdfirstVisibleItem = " + firstVisibleItem
					+ ", visibleItemCount = " + visibleItemCount + ", totalItemCount = "
					+ totalItemCount);
			isToBottom = true;
		} else {
			isToBottom = false;
		}
	}
	private OnRefreshListener mOnRefreshListener;
	public void setOnRefreshListener(OnRefreshListener mOnRefreshListener) {
		this.mOnRefreshListener = mOnRefreshListener;
	}
}
