/*
 * Drives a control screen whose views live in the host activity's layout. onActivityCreated looks
 * them up with activity.findViewById and registers this fragment as their click listener, unless
 * the state was saved during a conflict. onClick toggles the more and message panels, switches the
 * light theme, opens web pages through MainActivity.web, or starts a MessagesRequest with the
 * token stored in the xiaoyaokongqi preferences. Several paths cast the host to MainActivity, so
 * it must be hosted there, and init also hands textView_message over to MainActivity.
 */
package com.easemob.chatuidemo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritia.suanqiezi.activity.setting.PersonalInfoActivity;
import com.selritia.suanqiezi.api.MessagesRequest;
import com.selritia.xiaoyaokongqi.CRelativeLayout;
import com.selritia.yaokongqi.R;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class ControlFragment extends Fragment implements
		OnClickListener {
	private static final int SCANNING_REQUEST_CODE = 0;

	private FragmentActivity activity;
	private Button button_more, button_light, button_text, button_rate,
			button_plane, button_weather;
	private int index;
	private CRelativeLayout control;
	private RelativeLayout main;
	private ImageView imageView_direction_up, imageView_direction_down;
	private RelativeLayout message_container;
	private RelativeLayout more_container;
	private TextView textView_message;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_control, container,
				false);

		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A state saved with isConflict skips init, so every view field stays null and no clicks
		// are wired.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false))
			return;

		activity = getActivity();

		init();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Conflict takes priority: when both conditions hold, only isConflict is saved.
		if (((MainActivity) getActivity()).isConflict) {
			outState.putBoolean("isConflict", true);
		} else if (((MainActivity) getActivity()).getCurrentAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}

	public void chat() {
		((MainActivity) getActivity()).chat();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Must run after activity is set in onActivityCreated. The ids are looked up in the whole
	 * activity layout, which includes this fragment's view once it is attached.
	 */
	public void init() {
		button_more = (Button) activity.findViewById(R.id.button_more);
		button_light = (Button) activity.findViewById(R.id.button_light);
		button_text = (Button) activity.findViewById(R.id.button_text);
		button_rate = (Button) activity.findViewById(R.id.button_rate);
		button_plane = (Button) activity.findViewById(R.id.button_plane);
		button_weather = (Button) activity.findViewById(R.id.button_weather);

		imageView_direction_up = (ImageView) activity
				.findViewById(R.id.imageView_direction_up);
		imageView_direction_down = (ImageView) activity
				.findViewById(R.id.imageView_direction_down);

		main = (RelativeLayout) activity.findViewById(R.id.main);
		control = (CRelativeLayout) activity.findViewById(R.id.control);
		more_container = (RelativeLayout) activity
				.findViewById(R.id.more_container);
		message_container = (RelativeLayout) activity
				.findViewById(R.id.message_container);
		textView_message = (TextView) activity
				.findViewById(R.id.textView_message);

		button_more.setOnClickListener(this);
		button_light.setOnClickListener(this);
		button_text.setOnClickListener(this);
		button_rate.setOnClickListener(this);
		button_plane.setOnClickListener(this);
		button_weather.setOnClickListener(this);

		imageView_direction_up.setOnClickListener(this);
		imageView_direction_down.setOnClickListener(this);

		((MainActivity) activity).textView_message = textView_message;

	}

	public void initXG() {
		// Reads the stored token, empty if absent, and registers for push under it; unregistering
		// first drops any earlier registration. Uses the activity field, so call it only after
		// onActivityCreated.
		String tokenid = getActivity()
				.getSharedPreferences("xiaoyaokongqi", Context.MODE_PRIVATE)
				.getString("tokenid", "");
		XGPushManager.unregisterPush(activity);
		XGPushConfig.enableDebug(activity, false);
		XGPushManager.registerPush(activity, tokenid);
	}

	@Override
	public void onClick(View view) {
		// Read on every click; a missing token yields an empty string rather than null.
		String tokenid = getActivity()
				.getSharedPreferences("xiaoyaokongqi", Context.MODE_PRIVATE)
				.getString("tokenid", "");
		switch (view.getId()) {
		case R.id.button_text:
			Intent intent = new Intent(activity, PersonalInfoActivity.class);

			startActivity(intent);
			break;
		case R.id.button_more:
			// Flips the panel between VISIBLE and INVISIBLE, then closes the message panel and
			// resets the arrows to the up state.
			more_container
					.setVisibility(more_container.getVisibility() == View.INVISIBLE ? View.VISIBLE
							: View.INVISIBLE);
			message_container.setVisibility(View.INVISIBLE);
			imageView_direction_up.setVisibility(View.VISIBLE);
			imageView_direction_down.setVisibility(View.INVISIBLE);
			break;
		case R.id.button_light:
			// A null background means the light is off, so this turns it on, and the reverse.
			lightOffAndOn(main.getBackground() == null);
			break;
		case R.id.button_rate:
			more_container.setVisibility(View.INVISIBLE);
			((MainActivity) getActivity()).web(
					"http://www.portal-host.example/near/currency", "汇率");
			break;
		case R.id.button_plane:
			more_container.setVisibility(View.INVISIBLE);
			((MainActivity) getActivity()).web(
					"http://www.portal-host.example/near/plan", "航班");
			break;
		case R.id.button_weather:
			more_container.setVisibility(View.INVISIBLE);
			((MainActivity) getActivity()).web(
					"http://www.portal-host.example/near/weather", "天气");
			break;
		// Opens the message panel, swaps the arrows, hides the more panel, and fetches messages by
		// sending tokenid and index as strings.
		case R.id.imageView_direction_up:
			imageView_direction_up.setVisibility(View.INVISIBLE);
			imageView_direction_down.setVisibility(View.VISIBLE);
			message_container.setVisibility(View.VISIBLE);
			more_container.setVisibility(View.INVISIBLE);
			if (tokenid != null) {
				new MessagesRequest(activity).execute(new String[] { tokenid,
						String.valueOf(index) });
			}
			break;
		case R.id.imageView_direction_down:
			imageView_direction_up.setVisibility(View.VISIBLE);
			imageView_direction_down.setVisibility(View.INVISIBLE);
			message_container.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * open=true applies the r4 and more_button backgrounds and black text; false clears them and
	 * uses white text. The lightOn flag is set on control, and invalidate makes it redraw with the
	 * new value.
	 */
	public void lightOffAndOn(boolean open) {
		if (open) {
			main.setBackgroundResource(R.drawable.r4);
			button_more.setBackgroundResource(R.drawable.more_button);
			button_light.setBackgroundResource(R.drawable.more_button);
			control.lightOn = true;
			control.invalidate();
			textView_message.setTextColor(Color.BLACK);
		} else {

			main.setBackground(null);
			button_more.setBackground(null);
			button_light.setBackground(null);
			control.lightOn = false;
			control.invalidate();
			textView_message.setTextColor(Color.WHITE);

		}
	}

}
