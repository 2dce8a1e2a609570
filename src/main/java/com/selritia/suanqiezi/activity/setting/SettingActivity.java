/*
 * Lets the signed-in user edit their profile and avatar, then refreshes the stored copy of their
 * account. init fills the fields from the user held by the application object. Popups and dialogs
 * change the sex, date and email fields, and the camera or gallery supplies an avatar whose path
 * is kept in imgPath. Save sends every field in an EditRequest, and its "success" string triggers
 * a GetUserinfoRequest with the same tokenid. When that returns a UserModel, the user is stored on
 * the application and copied into the "xiaoyaokongqi" preferences, and the activity finishes with
 * RESULT_OK.
 */
package com.selritia.suanqiezi.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.suanqiezi.api.profile.EditRequest;
import com.selritia.suanqiezi.api.profile.GetUserinfoRequest;
import com.selritia.suanqiezi.model.UserModel;
import com.selritia.suanqiezi.ui.NewPopupWindow;
import com.selritia.suanqiezi.ui.SelectPicPopupWindow;
import com.selritia.yaokongqi.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SettingActivity extends BaseActivity {
	public static final int REQUEST_CODE_CAMERA = 10000;
	private EditText editText2;
	private EditText et;
	/**
	 * Routes the avatar popup's two buttons to the camera or the gallery; it is built at the end
	 * of init, and onClickEvent hands it to the popup.
	 */
	private View.OnClickListener itemsOnClick;
	/**
	 * One field serves both the avatar popup and the sex popup, so each listener dismisses
	 * whichever popup was created last.
	 */
	private SelectPicPopupWindow menuWindow; // 自定义的选择弹出框
	private NewPopupWindow newWindow;
	private File cameraFile;
	private Button button_left, button_right;
	private RelativeLayout ll, relativeLayout2, relativeLayout3;
	private ImageView imageView1;
	private TextView editText1, EditText01, TextView02, TextView04, textView5,
			textView_com, textView_duty, textView_username;

	/**
	 * File path of the new avatar, set in onActivityResult and sent as the last EditRequest
	 * argument; it stays null when nothing was picked and is reset to null when writing the photo
	 * fails.
	 */
	private String imgPath;
	private String nickname, mobile, sex, createtime, email, sign;
	/**
	 * Session token read once in init; while it is null, Save sends nothing and no user info is
	 * fetched.
	 */
	private String tokenid;
	private  String uid;
	@Override
	public void onHttpRequestFinished(Object obj) {
		if (obj != null) {
			DemoApplication user = (DemoApplication) getApplication();
			if (obj instanceof UserModel) {
				user.setUser((UserModel) obj);
				// The session tokenid is set on the user returned by getUser_2 before its fields
				// are written, so the "tokenid" preference below is read from that object.
				user.getUser_2().setTokenid(tokenid);
				SharedPreferences mySharedPreferences = getSharedPreferences(
						"xiaoyaokongqi", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putString("ImageUrl", user.getUser_2().getAccountinfo()
						.getFsign());
				editor.putString("username", user.getUser_2().getAccountinfo()
						.getUsername());
				editor.putString("NickName", user.getUser_2().getAccountinfo()
						.getNickname());
				editor.putString("PhoneNo", user.getUser_2().getAccountinfo()
						.getMobile());
				editor.putString("Signature", user.getUser_2().getAccountinfo()
						.getSignature());
				editor.putString("tokenid", user.getUser_2().getTokenid());
				editor.putString("job", user.getUser_2().getAccountinfo()
						.getJob());
				editor.putString("uid", user.getUser_2().getAccountinfo()
						.getUid());
				editor.putString("company", user.getUser_2().getAccountinfo()
						.getCompany());
				editor.putInt("sex", user.getUser_2().getAccountinfo().getSex());
				editor.putString("URL1", user.getUser_2().getControlUrls()
						.getUrl1());
				editor.putString("URL2", user.getUser_2().getControlUrls()
						.getUrl2());
				editor.putString("URL3", user.getUser_2().getControlUrls()
						.getUrl3());
				
				// commit writes synchronously, so the preferences are saved before the caller
				// receives RESULT_OK.
				editor.commit();
				setResult(RESULT_OK);
				this.finish();
			} else {
				String result = (String) obj;
				// Only the exact string "success" leads to a refetch; any other string is shown as
				// the error text, and the screen stays open.
				if (result.equals("success")) {
					if(tokenid != null) {
						new GetUserinfoRequest(this).execute(new String[]{tokenid});
					}
				}else{
					Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void init() {
		final DemoApplication sa = (DemoApplication) getApplication();
		tokenid = sa.getUser_2().getTokenid();
		v_title = (TextView) findViewById(R.id.v_title);
		v_title.setText("设置");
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
		button_right.setText(R.string.save);
		button_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ( tokenid != null) {
				nickname = editText1.getText().toString().trim();
				mobile = EditText01.getText().toString().trim();
				sex = TextView02.getText().toString();
				createtime = TextView04.getText().toString();
				email = textView5.getText().toString();
				sign = editText2.getText().toString().trim();
				// The array order is the request's positional contract: tokenid, nickname, mobile,
				// sex code, email, signature, image path. "男" becomes "0" and any other text "1",
				// so "女" sends "1", the same code that init displays as "女".
				new EditRequest(SettingActivity.this).execute(new String[] {
						tokenid, nickname, mobile,
						(sex.equals("男") ? 0 : 1) + "", email, sign, imgPath });
				}
			}
		});
		ll = (RelativeLayout) findViewById(R.id.ll);
		relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		editText1 = (EditText) findViewById(R.id.editText1);
		EditText01 = (TextView) findViewById(R.id.EditText01);
		TextView02 = (TextView) findViewById(R.id.TextView02);
		TextView04 = (TextView) findViewById(R.id.TextView04);
		textView5 = (TextView) findViewById(R.id.textView5);
		editText2 = (EditText) findViewById(R.id.editText2);
		textView_com = (TextView) findViewById(R.id.textView_com);
		textView_duty = (TextView) findViewById(R.id.textView_duty);
		textView_username = (TextView) findViewById(R.id.textView_username);
		textView_com.setText(sa.getUser_2().getAccountinfo().getCompany());
		textView_duty.setText(sa.getUser_2().getAccountinfo().getJob());
		textView_username.setText(sa.getUser_2().getAccountinfo().getUsername());
		
		ll.setOnClickListener(this);
		relativeLayout2.setOnClickListener(this);
		relativeLayout3.setOnClickListener(this);
		imageView1.setOnClickListener(this);
		imageLoader.displayImage(sa.getUser_2().getAccountinfo().getFsign(), (ImageView) imageView1);
		editText1.setText(sa.getUser_2().getAccountinfo().getNickname());
		EditText01.setText(sa.getUser_2().getAccountinfo().getMobile());
		// A sex value of 1 displays "女"; every other value, including 0, displays "男".
		TextView02.setText(sa.getUser_2().getAccountinfo().getSex() == 1 ? "女" : "男");
		textView5.setText(sa.getUser_2().getAccountinfo().getEmail());
		editText2.setText(sa.getUser_2().getAccountinfo().getSignature());
		itemsOnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is dismissed before the switch, so it closes whichever button was
				// pressed.
				menuWindow.dismiss();
				switch (v.getId()) {
				case R.id.btn_take_photo:
					selectPicFromCamera();
					break;
				case R.id.btn_pick_photo:
					addPic();
					break;
				default:
					break;
				}

			}
		};
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void onClickEvent(View view) {
		if (view.getId() == R.id.imageView1) {
			// Avatar popup, wired to itemsOnClick, so init must have run first.
			menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
			menuWindow.showAtLocation(findViewById(R.id.root),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		
	
		// The sex popup reuses the photo popup layout with its labels replaced by setText, so
		// btn_take_photo now means index 0 ("男") and btn_pick_photo index 1 ("女").
		final String[] sexOptions = new String[] {"男", "女"};
		 if(view.getId() == R.id.ll){
			 menuWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						menuWindow.dismiss();
						switch (v.getId()) {
						case R.id.btn_take_photo:
							TextView02.setText(sexOptions[0]);
							break;
						case R.id.btn_pick_photo:
							TextView02.setText(sexOptions[1]);
							break;
						default:
							break;
						}

					}
				});
			 menuWindow.setText(sexOptions);
			 menuWindow.showAtLocation(findViewById(R.id.root),
					 Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	
		// Date dialog with no confirm button: the text field is rewritten on every picker change,
		// and closing the dialog keeps the last value.
		if(view.getId() == R.id.relativeLayout2){
			//获取LayoutInflater对象  
            LayoutInflater inflater=(LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
            //由layout文件dialog1.xml创建一个View对象  
            View layout=inflater.inflate(R.layout.dialog1, null);
            //创建一个对话框  
            Dialog dialog = new Dialog(this);
            //设置对话框内容为layout  
            dialog.setContentView(layout);  
            dialog.show();
            //绑定layout里的DatePicker控件  
            DatePicker datePicker=(DatePicker)layout.findViewById(R.id.datePicker);
            //设置datePicker当前显示时间为当前时间  
            Calendar calendar=Calendar.getInstance();  
            int year=calendar.get(Calendar.YEAR);  
            int month=calendar.get(Calendar.MONTH);  
            int day=calendar.get(Calendar.DAY_OF_MONTH);
            // The picker starts at today's date; the listener only fires when the user changes it,
            // so opening and closing the dialog leaves the field as it was.
            datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
				
				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// monthOfYear is zero-based, so January (0) with day 7 is written as year-1-7,
					// without zero padding.
					TextView04.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
				}
			});
            
		}

		if (view.getId() == R.id.relativeLayout3) {
			
				    // The listener reads the field et when OK is pressed, by which time the
				    // EditText created just below has been assigned to it.
				    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				            String addNew = et.getText().toString().trim();
				            textView5.setText(addNew);
				        }
				    };
				    et = new EditText(this);
				    new AlertDialog.Builder(this)
							    .setTitle("请输入您的邮箱")
							    .setView(et)
							    .setPositiveButton("确定",listener)
							    .setNegativeButton("取消", null)
							    .show();
		}

	}

	/**
	 * Starts the capture without an output file, so the camera returns only a thumbnail in the
	 * "data" extra; request code 1 routes the result to the first case of onActivityResult.
	 */
	public void selectPicFromCamera() {
		if (!CommonUtils.isExitsSdcard()) {
			String st = getResources().getString(R.string.sd_card_does_not_exist);
			Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, 1);
	}

	/**
	 * Opens the gallery; request code 2 routes the chosen image's URI to the second case of
	 * onActivityResult.
	 */
	private void addPic() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case RESULT_OK:
				String sdStatus = Environment.getExternalStorageState();
				// If external storage is not mounted, the photo is dropped and imgPath keeps its
				// previous value.
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
					Log.v("TestFile", "SD card is not avaiable/writeable right now.");
					break;
				}
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");// 获得缩略图

				// 存放在sd卡
				FileOutputStream b = null;
				File file = new File("/sdcard/xiaoyaokongqi/");
				if (!file.exists()) {
					file.mkdirs();// 创建文件夹
				}
				// The pattern gives a 14-digit name to the second, so two captures within the same
				// second get the same path and the later one overwrites the first.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				Date date = new Date();
				String timeStamp = sDateFormat.format(date);
				imgPath = "/sdcard/xiaoyaokongqi/" + timeStamp + ".jpg";// 图片名字

				// 创建文件
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 0 is ignored and the thumbnail is
				// stored at full detail.
				bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
				byte[] bitmapdata = baos.toByteArray();
				try {
					b = new FileOutputStream(imgPath);// 输出文件
					try {
						// A return from the catch below still runs the finally block, so the
						// stream is closed even after a failed write.
						b.write(bitmapdata);
					} catch (IOException e) {
						e.printStackTrace();
						imgPath = null; // 没写成的照片不上传
						return;
					}

					File f1 = new File(imgPath);
					if (f1.exists()) {
						Log.v("TestFile", "imgPath = " + imgPath);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = false;
						options.inSampleSize = 10;// width，hight设为原来的十分一
						BitmapFactory.decodeFile(imgPath, options);
						// The preview shows the captured thumbnail already in memory, not the file
						// read back from disk.
						imageView1.setImageBitmap(bitmap);
						imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// The file could not be opened, so no path is kept and Save sends no image.
					imgPath = null;
				} finally {
					// b stays null when the FileOutputStream constructor threw, and there is
					// nothing to close.
					if (b != null) {
						try {
							b.flush();
							b.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (resultCode) {
			case RESULT_OK:
				Uri uri = data.getData();

				// The path is the DATA column of the first row; no row leaves imgPath unchanged.
				Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor == null) {
					break;
				}
				if (!cursor.moveToFirst()) {
					cursor.close();
					break;
				}
				// getColumnIndexOrThrow throws IllegalArgumentException if the provider returned
				// no DATA column.
				imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)); // 图片文件路径
				cursor.close();

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				// Android rounds inSampleSize down to a power of two, so 10 acts as 8: a 4000x3000
				// photo decodes to 500x375.
				options.inSampleSize = 10;// width，hight设为原来的十分一
				// decodeFile returns null for a path it cannot decode, and the preview is then
				// cleared.
				Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
				imageView1.setImageBitmap(bitmap);
				imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
				System.out.println("imgPath ========== " + imgPath);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

}
