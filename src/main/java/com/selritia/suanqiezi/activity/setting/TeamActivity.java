/*
 * Shows one team's page as a list whose header holds the title, date, an image strip and a row of
 * tab buttons. The index of the selected tab becomes loadType, and loadData sends the matching
 * request with tokenid and teamId. onHttpRequestFinished reads loadType as it is when the reply
 * arrives to decide how to cast the result and which adapter goes on the shared ListView: a
 * DataModel for 0, a List for 1 (journeys) and for 2 (comments). Returning from the comment screen
 * selects tab 0 again and reloads it.
 */
package com.selritia.suanqiezi.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.suanqiezi.adapter.CommentAdapter;
import com.selritia.suanqiezi.adapter.TeamDataAdapter;
import com.selritia.suanqiezi.adapter.TeamJourneyAdapter;
import com.selritia.suanqiezi.api.profile.CommentsRequest;
import com.selritia.suanqiezi.api.profile.DataRequest;
import com.selritia.suanqiezi.api.profile.JourneyRequest;
import com.selritia.suanqiezi.model.DataModel;
import com.selritia.yaokongqi.R;

import java.util.List;

public class TeamActivity extends BaseActivity {
	private Button button_left;
	private Button button_right;
	private Button button_statment;
	private CommentAdapter commentAdapter;
	private LinearLayout container;
	private DataModel dataModel;
	private String date;
	/**
	 * Screen width in pixels; each header image is made this wide.
	 */
	private int height;
	private LinearLayout tabLayout;
	private List list2;
	private List list3;
	private ListView listView;
	/**
	 * The third tab button, whose label is replaced with the score text when the tab 0 data
	 * arrives.
	 */
	private Button score;
	private TeamDataAdapter teamDataAdapter;
	private String teamId;

	private TeamJourneyAdapter teamJourneyAdapter;
	private String title;

	private String tokenid;
	private int width;

	/**
	 * Index of the selected tab, 0 to 2, parsed from the button's tag.
	 */
	protected int loadType = 0;

	/**
	 * pageNo is never changed in the code shown, so the list tabs always ask for the first page of
	 * 10 items.
	 */
	private int pageNo = 0;
	private String pageSize = "10";

	@Override
	public void onHttpRequestFinished(Object obj) {
		switch (loadType) {
		case 0:// 圈子主页
			dataModel = (DataModel) obj;
			teamDataAdapter = new TeamDataAdapter(this,
					dataModel.getInfos());
			listView.setAdapter(teamDataAdapter);
			
			// For example, a score of 4.5 with 12 comments shows "4.5分(12条)" on the third tab.
			score.setText(dataModel.getScore() + "分(" + dataModel.getCommentCount() + "条)");// 显示分数
			
			// Old images are removed first, so a reload, for example after commenting, does not
			// add a second set.
			container.removeAllViews();
			for (int i = 0; i < dataModel.getImages()
					.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(dataModel.getImages().get(i).getImageUrl(), imageView); // 显示图片
				// Each image is one screen width wide and as high as the container.
				container.addView(imageView, width, LinearLayout.LayoutParams.MATCH_PARENT);
			}
			break;
		case 1: // 行程列表
			list2 = (List) obj;
			teamJourneyAdapter = new TeamJourneyAdapter(this, list2);
			listView.setAdapter(teamJourneyAdapter);
			break;
		case 2:
			list3 = (List) obj;
			commentAdapter = new CommentAdapter(this, list3);
			listView.setAdapter(commentAdapter);
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_product);
	}

	@Override
	public void init() {

		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

		listView = (ListView) findViewById(R.id.listView);
		v_title = (TextView) findViewById(R.id.v_title);
		v_title.setText(R.string.order);

		button_left = (Button) findViewById(R.id.button_left);
		button_left.setVisibility(View.VISIBLE);
		button_left.setText(R.string.back);
		button_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button_right = (Button) findViewById(R.id.button_right);
		button_right.setVisibility(View.VISIBLE);
		button_right.setText(R.string.comment);
		button_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 100 is handled in onActivityResult, which reloads tab 0 whatever
				// the result code.
				startActivityForResult(new Intent(TeamActivity.this, CommentActivity.class).putExtra(
						"teamId", teamId), 100);
			}
		});
		teamDataAdapter = new TeamDataAdapter(this, null);

		DemoApplication sa = (DemoApplication) getApplicationContext();
		tokenid = sa.getUser_2().getTokenid();
		teamId = getIntent().getStringExtra("teamId");
		date = getIntent().getStringExtra("date");
		title = getIntent().getStringExtra("title");
		
		
		button_statment = (Button) findViewById(R.id.button_statment);
		button_statment.setVisibility(View.VISIBLE);
		button_statment.setText(R.string.statement);
		button_statment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// Must run after tokenid and teamId are set, because it clicks the first tab, which sends
		// a request with them at once.
		initHeader();
	}

	/**
	 * Builds the list header and treats every child of linearLayout as a tab Button; each tab's
	 * index is kept as a string tag and parsed back into loadType when the tab is clicked.
	 */
	public void initHeader() {
		RelativeLayout view = (RelativeLayout) View.inflate(this, R.layout.product_list_header, null);
		TextView textView_title = (TextView) view.findViewById(R.id.textView_title);
		textView_title.setText(title);
		TextView textView_time = (TextView) view.findViewById(R.id.textView_time);
		container = (LinearLayout) view.findViewById(R.id.container);
		textView_time.setText(date);

		tabLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
		final int btnCount = tabLayout.getChildCount();
		for (int i = 0; i < btnCount; i++) {
			final Button button = (Button) tabLayout.getChildAt(i);
			button.setTag(i + "");
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					for (int i = 0; i < btnCount; i++) {
						Button b = (Button) tabLayout.getChildAt(i);
						b.setEnabled(true);
						b.setTextColor(Color.WHITE);
					}
					Button b = (Button) v;
					// The selected tab is disabled and turned orange while all the others are
					// re-enabled and set to white, so clicking the current tab again does nothing.
					b.setEnabled(false);
					b.setTextColor(Color.rgb(255, 97, 0));
					String tag = (String) v.getTag();
					loadType = Integer.parseInt(tag);
					loadData();
				}
			});
			if (i == 0) {
				button.performClick();
			}
			// score is taken from the third child, so the row needs at least three buttons or
			// score stays null.
			if (i == 2) {
				score = button;
			}
		}
		listView.addHeaderView(view);
	}



	/**
	 * Each case passes tokenid and teamId; the two list requests also pass the page number and
	 * page size as strings.
	 */
	protected void loadData() {
		switch (loadType) {
		case 0:  // 圈子主页
			new DataRequest(this).execute(new String[] { tokenid, teamId });
			break;
		case 1:  // 行程列表
			new JourneyRequest(this).execute(new String[] { tokenid, teamId, pageNo + "", pageSize });
			break;
		case 2:  // 评论列表
			new CommentsRequest(this).execute(new String[] { tokenid, teamId, pageNo + "", pageSize });
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickEvent(final View view) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100: // 评论
			// Restores the tab styling by hand rather than by performClick, with the same colors
			// and enabled states as the click handler, and then loads tab 0.
			int btnCount = tabLayout.getChildCount();
			for (int i = 0; i < btnCount; i++) {
				Button b = (Button) tabLayout.getChildAt(i);
				b.setEnabled(true);
				b.setTextColor(Color.WHITE);
				if (i == 0) {
					b.setTextColor(Color.rgb(255, 97, 0));
					b.setEnabled(false);
				}
			}
			loadType = 0;
			loadData();
			break;
		default:
			break;
		}
	}
}
