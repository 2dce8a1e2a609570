/*
 * Builds a fixed six-row list for editing the user's profile: name with avatar and phone, sex,
 * birthday, current residence, a signature heading and the signature itself. Each getView call
 * inflates a fresh row and rebinds the view field for that row, so the getters hand out the most
 * recently built views. Text watchers copy the typed name and signature into fields, and each
 * rebuild restores them. Residence is entered through a dialog. The avatar and rows 1 and 2
 * forward their clicks to the Context, which must therefore implement View.OnClickListener or
 * getView throws ClassCastException.
 */
package com.selritia.suanqiezi.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.yaokongqi.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 
 * @ClassName: PersonAdapter
 * @Description: 个人信息栏目
 * 
 */
public class PersonAdapter extends BaseAdapter {
	/**
	 * @Fields addNew : 现居住地
	 */
	private String addNew = null;
	/**
	 * @Fields et : 录入现居住地
	 */
	private EditText et;
	/**
	 * @Fields textView_sex : 性别
	 */
	private TextView textView_sex;
	/**
	 * @Fields textView_birthday : 生日
	 */
	private TextView textView_birthday;
	/**
	 * @Fields textView_add : 现居住地
	 */
	private TextView textView_add;
	/**
	 * @Fields editText_sign : 个性签名
	 */
	private EditText editText_sign;
	/**
	 * @Fields editText_name : 姓名
	 */
	private EditText editText_name;
	/**
	 * @Fields mcontext : 上下文Context
	 */
	private Context mcontext;
	/**
	 * @Fields sa :DemoApplication实例
	 */
	private DemoApplication sa;
	/**
	 * @Fields imageLoader : ImageLoader实例
	 */
	private ImageLoader imageLoader;
	/**
	 * @Fields initEndDateTime : 日期时间初值
	 */
	private String initEndDateTime = "2013年9月3日 14:44";
	/**
	 * @Fields name : 姓名
	 */
	private String name = "";
	/**
	 * @Fields desc : 个人签名
	 */
	private String desc = "";
	/**
	 * @Fields imageView : 头像
	 */
	private ImageView imageView;

	/**
	 * Sets up the process-wide ImageLoader singleton. Images are cached in memory and on disc and
	 * decoded as RGB_565, which uses 2 bytes per pixel, so a 480×1600 bitmap takes 1,536,000
	 * bytes. That 480×1600 is the largest size the memory cache keeps. Loads run on threads of
	 * priority 3 (NORM_PRIORITY 5 minus 2), with the newest queued request first.
	 */
	public PersonAdapter(Context context) {
		mcontext = context;
		// Placeholder input: the residence row's click handler replaces it before any dialog reads
		// it.
		et = new EditText(mcontext);
		sa = (DemoApplication) mcontext.getApplicationContext();
		DisplayImageOptions update = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().defaultDisplayImageOptions(update)
				.memoryCacheExtraOptions(480, 1600).build();
		// 初始化
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(configuration);

	}

	@Override
	public int getCount() {
		// Fixed at six to match positions 0 to 5 in getView; any other position falls through and
		// returns a null view.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row and replaces whichever field
		// belongs to that row.
		View view = null;
		if (position == 0) {
			view = View.inflate(mcontext, R.layout.person_info_item, null);
			editText_name = (EditText) view.findViewById(R.id.editText_name);

			// Restores the last typed name before the new watcher is attached, so this setText
			// does not feed back into name.
			editText_name.setText(name);
			editText_name.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					name = s.toString();

				}
			});
			TextView phoneValue = (TextView) view
					.findViewById(R.id.textView_phone);

			imageView = (ImageView) view.findViewById(R.id.imageView);
			// The Context gets clicks from the avatar and from rows 1 and 2 through one listener,
			// and the string tag set on each is what tells them apart in the View it receives.
			imageView.setOnClickListener((View.OnClickListener) mcontext);
			imageView.setTag("0");

		} else if (position == 1) {
			view = View.inflate(mcontext, R.layout.person_info_item2, null);
			TextView sex = (TextView) view.findViewById(R.id.textView_title);
			sex.setText(R.string.sex);
			textView_sex = (TextView) view.findViewById(R.id.textView_detail);
			// This local hides the imageView field, so only row 0's avatar is kept in the field.
			ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
			imageView.setVisibility(View.GONE);
			view.setOnClickListener((View.OnClickListener) mcontext);
			view.setTag("1");

		} else if (position == 2) {
			view = View.inflate(mcontext, R.layout.person_info_item2, null);
			TextView birthday = (TextView) view
					.findViewById(R.id.textView_title);
			birthday.setText(R.string.birthday);
			textView_birthday = (TextView) view
					.findViewById(R.id.textView_detail);
			view.setOnClickListener((View.OnClickListener) mcontext);
			view.setTag("2");
			ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
			imageView.setVisibility(View.GONE);

		} else if (position == 3) {
			view = View.inflate(mcontext, R.layout.person_info_item2, null);
			TextView txvSNSPCircle = (TextView) view
					.findViewById(R.id.textView_title);
			txvSNSPCircle.setText("现居住地");
			textView_add = (TextView) view.findViewById(R.id.textView_detail);
			ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
			imageView.setVisibility(View.GONE);
			/**
			 * 对话框按键的监听事件
			 */
			final DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Reads the field et at click time, which is the EditText of the dialog just
					// shown; trimming turns "  a b " into "a b" before it is stored and displayed.
					addNew = et.getText().toString().trim();
					textView_add.setText(addNew);

				}

			};

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each dialog needs a new EditText because a View can have only one parent,
					// and showing the previous one again would throw IllegalStateException. Cancel
					// has a null listener, so it only dismisses and leaves addNew as it was.
					et = new EditText(mcontext);
					new AlertDialog.Builder(mcontext).setTitle("请输入现居住地")
							.setView(et).setPositiveButton("确定", ok)
							.setNegativeButton("取消", null).show();
				}

			});
		} else if (position == 4) {
			// A plain heading above the signature row, with no listener.
			view = View.inflate(mcontext, R.layout.setting_item_title, null);
			TextView title = (TextView) view.findViewById(R.id.textView);
			title.setText(R.string.sign);
		} else if (position == 5) {
			view = View.inflate(mcontext, R.layout.person_info_item1, null);
			editText_sign = (EditText) view
					.findViewById(R.id.editText_signature);

			// Same restore-then-watch order as the name row, keeping desc across rebuilds.
			editText_sign.setText(desc);
			editText_sign.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					desc = s.toString();
				}
			});
		}
		return view;
	}

	/**
	 * Each getter returns the view from the latest getView call for its row, or null before that
	 * row has been built. Each setter overwrites the field until the next rebuild.
	 */
	public TextView getTextView_birthday() {
		return textView_birthday;
	}

	public void setTextView_birthday(TextView textView_birthday) {
		this.textView_birthday = textView_birthday;
	}

	public TextView getTextView_sex() {
		return textView_sex;
	}

	public void setTextView_sex(TextView textView_sex) {
		this.textView_sex = textView_sex;
	}

	public TextView getTextView_add() {
		return textView_add;
	}

	public void setTextView_add(TextView textView_add) {
		this.textView_add = textView_add;
	}

	public EditText getEditText_sign() {
		return editText_sign;
	}

	public void setEditText_sign(EditText editText_sign) {
		this.editText_sign = editText_sign;
	}

	public EditText getEditText_name() {
		return editText_name;
	}

	public void setEditText_name(EditText editText_name) {
		this.editText_name = editText_name;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

}
