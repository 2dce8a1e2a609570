/*
 * Second registration page: collects four pictures, each from the camera or the gallery, then
 * forwards them together with everything the first page sent. Tapping one of the four image views
 * records its id in type and shows a SelectPicPopupWindow, whose two buttons call takePic or
 * addPic to start a result activity with request code 1 or 2. onActivityResult turns that result
 * into a file path and uses type to store it in the matching imagePath field and show a preview.
 * The next button starts SubmitRegistActivity2 only once all four paths are set, copying the
 * incoming extras and adding imagePath1 to imagePath4.
 */
package com.selritia.suanqiezi.activity.login;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.utils.CommonUtils;
import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.suanqiezi.ui.SelectPicPopupWindow;
import com.selritia.yaokongqi.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SubmitRegistActivity1 extends BaseActivity {

	private Button button_left;
	private Button button_right;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;
	/**
	 * File paths of the four pictures. Each is null until its slot gets a picture, and all four
	 * must be non-null before the next button does anything.
	 */
	private String imagePath1;
	private String imagePath2;
	private String imagePath3;
	private String imagePath4;
	private String pwd;
	private String imei;
	private String code;
	private String phoneNo;
	private String confirm_pwd;
	private PopupWindow menuWindow;// 点击调拍照和添加的窗口
	private String imgPath;// 图片的路径
	/**
	 * View id of the image tapped last. onActivityResult compares it with image1 to image4 to
	 * choose which slot gets the picture.
	 */
	private int type;
	private String openid;
	private String typeThird;
	private View.OnClickListener itemsOnClick;// 弹出的两个按钮的点击事件实现

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_submit_regist1);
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
				SubmitRegistActivity1.this.finish();
			}
		});
		button_right = (Button) findViewById(R.id.button_right);
		button_right.setVisibility(View.VISIBLE);
		button_right.setText(R.string.next);
		button_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// While any path is still null, the tap does nothing and shows no message. The
				// extras are read again from this activity's own Intent at tap time, then
				// forwarded under the same keys.
				if(null!=imagePath1&&null!=imagePath2&&null!=imagePath3&&null!=imagePath4){
				String isAgree = getIntent().getStringExtra("isAgree");
				String text10 = getIntent().getStringExtra("text10");
				phoneNo = getIntent().getStringExtra("phoneNo");
				code = getIntent().getStringExtra("code");
				openid = getIntent().getStringExtra("openid");
				typeThird = getIntent().getStringExtra("typeThird");
				String text2 = getIntent().getStringExtra("text2");
				String text3 = getIntent().getStringExtra("text3");
				String text4 = getIntent().getStringExtra("text4");
				String text5 = getIntent().getStringExtra("text5");
				String text6 = getIntent().getStringExtra("text6");
				String text7 = getIntent().getStringExtra("text7");
				String text8 = getIntent().getStringExtra("text8");
				String text9 = getIntent().getStringExtra("text9");
				String organizationType = getIntent().getStringExtra("organizationType");
				startActivity(new Intent(SubmitRegistActivity1.this, SubmitRegistActivity2.class)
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
				.putExtra("organizationType", organizationType)
				.putExtra("imagePath1",imagePath1)
				.putExtra("imagePath2",imagePath2)
				.putExtra("imagePath3",imagePath3)
				.putExtra("imagePath4",imagePath4));
				}
			}
		});
		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);
		image3 = (ImageView) findViewById(R.id.image3);
		image4 = (ImageView) findViewById(R.id.image4);
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
		// 为弹出窗口实现监听类

		itemsOnClick = new View.OnClickListener() {
			// The popup is dismissed before acting, so it closes whichever view was clicked,
			// including an id that matches neither case.
			public void onClick(View v) {
				menuWindow.dismiss();
				switch (v.getId()) {
				case R.id.btn_take_photo:
					takePic();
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
	public void onClickEvent(View view) {
		// The popup is built once and then reused. It is shown for every tapped image, and the
		// switch, which has only a default branch, stores any clicked id as type.
		if (menuWindow == null) {
			menuWindow = new SelectPicPopupWindow(SubmitRegistActivity1.this,
					itemsOnClick);
		}
		menuWindow.showAtLocation(findViewById(R.id.root),
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
		switch (view.getId()) {

		default:
			type = view.getId();
			break;
		}

	}

	// 点击拍照的事件
	public void takePic() {
		// Without external storage the camera is not started, because the captured picture is
		// later written under /sdcard.
		if (!CommonUtils.isExitsSdcard()) {
			String st = getResources().getString(
					R.string.sd_card_does_not_exist);
			Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		Intent cameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// Request code 1 marks a camera result in onActivityResult, and 2 marks a gallery pick.
		startActivityForResult(cameraIntent, 1);
	}

	// 点击添加的事件
	private void addPic() {
		// 开启一个带有返回值的Activity
		Intent intent3 = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent3, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 根据请求码来获取相应的结果来执行操作
		case 1:
			switch (resultCode) {
			case RESULT_OK:
				String sdStatus = Environment.getExternalStorageState();
				// If storage is not mounted, the result is dropped after a log line and every slot
				// stays as it was.
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
					Log.v("TestFile",
							"SD card is not avaiable/writeable right now.");
					return;
				}
				// Takes the bitmap the camera returns in the result extras under the key "data".
				// This request names no output file, so the picture arrives only through this
				// extra.
				Bitmap bm = (Bitmap) data.getExtras().get("data");

				FileOutputStream b = null;
				File file = new File("/sdcard/xiaoyaokongqi/");
				if (!file.exists()) {
					file.mkdirs();// 创建文件夹
				}
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Date date = new Date();
				String dateStr = sDateFormat.format(date);
				// The file name is the current time as a 14-digit yyyyMMddHHmmss stamp plus
				// ".jpg", placed in the directory created above.
				imgPath = "/sdcard/xiaoyaokongqi/" + dateStr + ".jpg";

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The bytes written are PNG. PNG is lossless, so the quality argument 0 does not
				// lower the quality.
				bm.compress(Bitmap.CompressFormat.PNG, 0, baos);
				byte[] photodata = baos.toByteArray();
				try {
					b = new FileOutputStream(imgPath);
					try {
						b.write(photodata);
					} catch (IOException e) {
						e.printStackTrace();
						// Returning here still runs the finally block below, so the stream gets
						// flushed and closed.
						return; // 没写成的照片不放进图片位
					}
					File file3 = new File(imgPath);
					if (file3.exists()) {
						Log.v("TestFile", "imgPath = " + imgPath);

						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = false;
						opts.inSampleSize = 10;
						BitmapFactory.decodeFile(imgPath, opts);
						// The slot shows the camera bitmap bm itself, while the path stored is
						// that of the file just written. A type that matches none of the four ids
						// sets no slot.
						if (type == R.id.image1) {
							imagePath1 = imgPath;
							 image1.setImageBitmap(bm);
							 image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
						} else if (type == R.id.image2) {
							imagePath2 = imgPath;
							 image2.setImageBitmap(bm);
							 image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
						} else if (type == R.id.image3) {
							imagePath3 = imgPath;
							 image3.setImageBitmap(bm);
							 image3.setScaleType(ImageView.ScaleType.CENTER_CROP);
						} else if (type == R.id.image4) {
							imagePath4 = imgPath;
							 image4.setImageBitmap(bm);
							 image4.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				finally {
					// Runs after success, after the early return and after FileNotFoundException.
					// b is still null if the file could not be opened, and then nothing is closed.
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
				Uri uri3 = data.getData(); // 获得选定的media文件的uri
				// Asks the media provider for the file-path column of the picked item. A null
				// cursor or an empty one leaves every slot unchanged.
				Cursor cursor = this.getContentResolver().query(uri3, new String[] { MediaStore.Images.Media.DATA },
						null, null, null);
				if (cursor == null) {
					break;
				}
				if (!cursor.moveToFirst()) {
					cursor.close();
					break;
				}
				imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)); // 图片文件路径
				cursor.close();
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = false;
				// The decoder rounds a sample size down to a power of two, so 10 acts as 8: a
				// 4000x3000 picture is previewed at 500x375, while the stored path still names the
				// full-size file.
				opts.inSampleSize = 10;
				Bitmap bm = BitmapFactory.decodeFile(imgPath, opts);
				if (type == R.id.image1) {
					imagePath1 = imgPath;
					 image1.setImageBitmap(bm);
					 image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else if (type == R.id.image2) {
					imagePath2 = imgPath;
					 image2.setImageBitmap(bm);
					 image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else if (type == R.id.image3) {
					imagePath3 = imgPath;
					 image3.setImageBitmap(bm);
					 image3.setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else if (type == R.id.image4) {
					imagePath4 = imgPath;
					 image4.setImageBitmap(bm);
					 image4.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}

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
