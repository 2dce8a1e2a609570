/*
 * Message list screen: unlike the other settings screens, it extends Activity directly and builds
 * its own header. onCreate binds a MsgAdapter to a list and requests messages through loadData;
 * the reply replaces the list. Tapping a message opens WebActivity when the message has a link,
 * passing the token as a query parameter. Otherwise it opens MessageDetailActivity with the
 * message fields as extras.
 */
package com.selritia.suanqiezi.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.adapter.MsgAdapter;
import com.selritia.suanqiezi.api.MessagesRequest;
import com.selritia.suanqiezi.interf.HttpRequestListener;
import com.selritia.suanqiezi.model.MessageModel;
import com.selritia.suanqiezi.model.UserModel;
import com.selritia.xiaoyaokongqi.WebActivity;
import com.selritia.yaokongqi.R;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends Activity implements HttpRequestListener {

	private ListView listView;
	private Button button_left;
	private TextView v_title;
	/**
	 * Page index sent with the request; nothing here changes it, so it is always sent as "0".
	 */
	private int index = 0;
	private MsgAdapter adapter;
	/**
	 * Starts empty so the adapter has something to show before the reply arrives; it is replaced
	 * as a whole when data comes in.
	 */
	private List list = new ArrayList();;

	@Override
	protected void onCreate(Bundle arg0) {

		super.onCreate(arg0);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_msg);
		v_title = (TextView) findViewById(R.id.v_title);
		v_title.setText(R.string.message);
		button_left = (Button) findViewById(R.id.button_left);
		button_left.setText(R.string.back);
		button_left.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView = (ListView) findViewById(R.id.listView);
		adapter = new MsgAdapter(MsgActivity.this, list, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Looks up the model by the row id the list view reports for the tapped row.
				MessageModel model=(MessageModel)(list.get((int) id));
				if(model.getLink()!=null && model.getLink().length()>0){
					DemoApplication myapplication = (DemoApplication)getApplication();
					UserModel user=myapplication.getUser_2();
					// With no user, tapping a linked message does nothing.
					if(user!=null){
							String tokenid=user.getTokenid();
							// The web page receives the token as the _hlt_mobile_token_ query
							// parameter and uses the message title as the screen title.
							startActivity(new Intent(MsgActivity.this,WebActivity.class).putExtra("url", model.getLink()+"?_hlt_mobile_token_="+tokenid).putExtra("title", model.getTitle()));
					}
				}else{
					startActivity(new Intent(MsgActivity.this,MessageDetailActivity.class).putExtra("title", model.getTitle()).putExtra("time", model.getTime()).putExtra("name", model.getSenderName()).putExtra("content", model.getContent()));
				}

			}
		});
		loadData();
	}

	protected void loadData() {
		SharedPreferences sp = this.getSharedPreferences("xiaoyaokongqi",Context.MODE_PRIVATE);
		// The token is read from shared preferences, not from the application user; an empty
		// value, which PersonalInfoActivity writes on logout, means no request is sent.
		String tokenid = sp.getString("tokenid", "");
		if (tokenid.length() > 0) {
			MessagesRequest messagesRequest = new MessagesRequest(this);
			messagesRequest.execute(tokenid, index + "");
		}
	}

	@Override
	public void onHttpRequestFinished(Object result) {
		if (result != null) {
			// Any result that is not a List is ignored. Each pass of the loop assigns the same
			// reply list, so the reply replaces the shown list, while an empty reply leaves the
			// old list in place.
			if (result instanceof List) {
				List<MessageModel> l = (List) result;
				for (int i = 0; i < l.size(); i++) {
					list = l;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
