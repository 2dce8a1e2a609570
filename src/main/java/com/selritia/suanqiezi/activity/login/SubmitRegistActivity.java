/*
 * Collects the first page of a multi-step registration: nine text rows filled in through a pop-up
 * input dialog, four checkboxes whose values add up to an organization-type number, and an
 * agreement checkbox. init looks up the views, reads phoneNo, code, openid and typeThird from the
 * launching Intent, and wires the listeners. onClickEvent and onCheckedChanged then update the
 * shared fields textView, et, organizationType and isAgree. The next button checks that all nine
 * rows are non-empty and then starts SubmitRegistActivity1, passing the row texts and the
 * carried-in values as Intent extras.
 */
package com.selritia.suanqiezi.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.yaokongqi.R;

public class SubmitRegistActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	private String pwd;
	private String imei;
	private String code;
	private String phoneNo;
	private String confirm_pwd;
	private String imgPath;
	private int type;
	private Button button_left;
	private Button button_right;
	private RelativeLayout r1;
	private RelativeLayout r2;
	private RelativeLayout r3;
	private RelativeLayout r4;
	private RelativeLayout r5;
	private RelativeLayout r6;
	private RelativeLayout r7;
	private RelativeLayout r8;
	private RelativeLayout r9;
	private TextView editText10;
	private TextView editText2;
	private TextView editText3;
	private TextView editText4;
	private TextView editText5;
	private TextView editText6;
	private TextView editText7;
	private TextView editText8;
	private TextView editText9;
	private CheckBox CheckBox01;
	private CheckBox CheckBox02;
	private CheckBox CheckBox03;
	private CheckBox CheckBox04;
	private CheckBox CheckBox05;
	/**
	 * Sum of the values of the checked boxes 01 to 04 (1, 2, 4 and 8). Each value is a distinct
	 * bit, so the sum is a bit mask from 0 to 15. It starts at 0 and changes only in
	 * onCheckedChanged.
	 */
	private int organizationType;
	/**
	 * Sent forward as "yes" or "no". It starts as "yes" and changes only when CheckBox05 reports a
	 * change.
	 */
	private String isAgree = "yes";
	private String openid;
	private String typeThird;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_submit_regist);
	}

	@Override
	public void onHttpRequestFinished(Object result) {

	}

	@Override
	public void init() {
		v_title = (TextView) findViewById(R.id.v_title);
		v_title.setText(R.string.register);
		button_left = (Button) findViewById(R.id.button_left);
		button_left.setText(R.string.back);
		button_left.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				SubmitRegistActivity.this.finish();
			}
		});
		r1=(RelativeLayout)findViewById(R.id.RelativeLayout01);
		r2=(RelativeLayout)findViewById(R.id.RelativeLayout02);
		r3=(RelativeLayout)findViewById(R.id.RelativeLayout03);
		r4=(RelativeLayout)findViewById(R.id.RelativeLayout04);
		r5=(RelativeLayout)findViewById(R.id.RelativeLayout05);
		r6=(RelativeLayout)findViewById(R.id.RelativeLayout06);
		r7=(RelativeLayout)findViewById(R.id.RelativeLayout07);
		r8=(RelativeLayout)findViewById(R.id.RelativeLayout08);
		r9=(RelativeLayout)findViewById(R.id.RelativeLayout09);
		r1.setOnClickListener(this);
		r2.setOnClickListener(this);
		r3.setOnClickListener(this);
		r4.setOnClickListener(this);
		r5.setOnClickListener(this);
		r6.setOnClickListener(this);
		r7.setOnClickListener(this);
		r8.setOnClickListener(this);
		r9.setOnClickListener(this);
		editText10=(TextView)findViewById(R.id.TextView01);
		editText2=(TextView)findViewById(R.id.TextView02);
		editText3=(TextView)findViewById(R.id.TextView03);
		editText4=(TextView)findViewById(R.id.TextView04);
		editText5=(TextView)findViewById(R.id.TextView05);
		editText6=(TextView)findViewById(R.id.TextView06);
		editText7=(TextView)findViewById(R.id.TextView07);
		editText8=(TextView)findViewById(R.id.TextView08);
		editText9=(TextView)findViewById(R.id.TextView09);
		// These extras are only passed on to the next page, unchanged. A missing extra is read as
		// null and forwarded as null.
		phoneNo = getIntent().getStringExtra("phoneNo");
		code = getIntent().getStringExtra("code");
		openid = getIntent().getStringExtra("openid");
		typeThird = getIntent().getStringExtra("typeThird");
		CheckBox01=(CheckBox)findViewById(R.id.CheckBox01);
		CheckBox02=(CheckBox)findViewById(R.id.CheckBox02);
		CheckBox03=(CheckBox)findViewById(R.id.CheckBox03);
		CheckBox04=(CheckBox)findViewById(R.id.CheckBox04);
		CheckBox05=(CheckBox)findViewById(R.id.CheckBox05);
		CheckBox01.setOnCheckedChangeListener(this);
		CheckBox02.setOnCheckedChangeListener(this);
		CheckBox03.setOnCheckedChangeListener(this);
		CheckBox04.setOnCheckedChangeListener(this);
		CheckBox05.setOnCheckedChangeListener(this);
		button_right = (Button) findViewById(R.id.button_right);
		button_right.setVisibility(View.VISIBLE);
		button_right.setText(R.string.next);
		button_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Rows are checked in on-screen order, and the first empty one stops the click
				// with a toast made of its hint plus the Chinese for "cannot be empty". Nothing is
				// started until all nine hold text, and because the text is trimmed, a row holding
				// only spaces counts as empty.
				String text10 = editText10.getText().toString().trim();
				if(text10==null||text10.length()==0){
					Toast.makeText(SubmitRegistActivity.this, editText10.getHint()+"不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String text2 = editText2.getText().toString().trim();
				if(text2==null||text2.length()==0){
					Toast.makeText(SubmitRegistActivity.this, editText2.getHint()+"不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String text3 = editText3.getText().toString().trim();
				if(text3==null||text3.length()==0){
					Toast.makeText(SubmitRegistActivity.this, editText3.getHint()+"不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String text4 = editText4.getText().toString().trim();
				if(text4==null||text4.length()==0){
					Toast.makeText(SubmitRegistActivity.this, editText4.getHint()+"不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String text5 = editText5.getText().toString().trim();
				if(text5==null||text5.length()==0){
					Toast.makeText(SubmitRegistActivity.this, editText5.getHint()+"不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String text6 = editText6.getText().toString().trim();
				if(text6==null||text6.length()==0){
					Toast.makeText(SubmitRegistActivity.this, editText6.getHint()+"不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String text7 = editText7.getText().toString().trim();
				if(text7==null||text7.length()==0){
					Toast.makeText(SubmitRegistActivity.this, editText7.getHint()+"不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String text8 = editText8.getText().toString().trim();
				if(text8==null||text8.length()==0){
					Toast.makeText(SubmitRegistActivity.this, editText8.getHint()+"不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String text9 = editText9.getText().toString().trim();
				if(text9==null||text9.length()==0){
					Toast.makeText(SubmitRegistActivity.this, editText9.getHint()+"不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// Each row's text goes under its own key (text10, then text2 to text9).
				// organizationType is sent as a decimal string: with boxes 01 and 03 checked, 1 +
				// 4 = 5 and the extra is "5".
				startActivity(new Intent(SubmitRegistActivity.this, SubmitRegistActivity1.class)
				.putExtra("isAgree",isAgree)
				.putExtra("text10",text10)
				.putExtra("phoneNo", phoneNo)
				.putExtra("code", code)
				.putExtra("openid", openid)
				.putExtra("typeThird", typeThird)
				.putExtra("text2",text2)
				.putExtra("text3",text3)
				.putExtra("text4",text4)
				.putExtra("text5",text5)
				.putExtra("text6",text6)
				.putExtra("text7",text7)
				.putExtra("text8",text8)
				.putExtra("text9",text9)
				.putExtra("organizationType", organizationType+""));
			}
		});
	}

	@Override
	public void onClickEvent(View view) {
		// Points the shared textView at the clicked row's TextView so the dialog below knows where
		// to write. An id that matches no case leaves textView at its previous value, which is
		// null if no row has been clicked yet.
		switch (view.getId()) {
		case R.id.RelativeLayout01:
			textView=editText10;
			break;
		case R.id.RelativeLayout02:
			textView=editText2;
			break;
		case R.id.RelativeLayout03:
			textView=editText3;
			break;
		case R.id.RelativeLayout04:
			textView=editText4;
			break;
		case R.id.RelativeLayout05:
			textView=editText5;
			break;
		case R.id.RelativeLayout06:
			textView=editText6;
			break;
		case R.id.RelativeLayout07:
			textView=editText7;
			break;
		case R.id.RelativeLayout08:
			textView=editText8;
			break;
		case R.id.RelativeLayout09:
			textView=editText9;
			break;
		default:
			break;
		}
		// The listener reads the field et when OK is pressed, not when the listener is created, so
		// it sees the EditText made just below for this dialog.
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	String trim = et.getText().toString().trim();
            	textView.setText(trim);
            }
        };
        // A fresh EditText is made for every dialog, and the title is built from the row's hint.
        // Cancel has a null listener, so it only closes the dialog and leaves the row as it was.
        et=new EditText(SubmitRegistActivity.this);
        new AlertDialog.Builder(this).setTitle("请输入您的"+textView.getHint()).setView(et).setPositiveButton("确定", clickListener).setNegativeButton("取消", null).show();
	}
    /**
     * Target row and input box of the most recent dialog, shared between onClickEvent and the
     * dialog's OK listener.
     */
    protected TextView textView;
	private EditText et;
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		 // Adds a box's value when it is checked and subtracts it when unchecked, so
		 // organizationType stays equal to the sum of the checked boxes. For example, check 02
		 // (2), then check 04 (2 + 8 = 10), then uncheck 02 (10 - 2 = 8). CheckBox05 sets isAgree
		 // instead of changing the sum.
		 switch (buttonView.getId()) {
		case R.id.CheckBox01:
			if(isChecked){
				organizationType+=1;
			}else{
				organizationType-=1;
			}
			break;
		case R.id.CheckBox02:
			if(isChecked){
				organizationType+=2;
			}else{
				organizationType-=2;
			}
			break;
		case R.id.CheckBox03:
			if(isChecked){
				organizationType+=4;
			}else{
				organizationType-=4;
			}
			break;
		case R.id.CheckBox04:
			if(isChecked){
				organizationType+=8;
			}else{
				organizationType-=8;
			}
			break;
		case R.id.CheckBox05:
			 if(isChecked){
				 isAgree = "yes";
			 }else{
				 isAgree = "no";
			 }
			break;
		default:
			break;
		}
	}
}
