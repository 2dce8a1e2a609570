/*
 * Supplies a fixed six-row settings menu: a heading, the user's profile row with avatar, about,
 * version, advice and a logout row. Each getView call inflates a new row and only sets titles and
 * visibility; no click handling is attached here. The avatar view of the most recently built
 * profile row is kept in a field, which outside code reaches through getImageView.
 */
package com.selritia.suanqiezi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * @ClassName: PersonInfoAdapter
 * @Description: 个人信息设置列表
 * 
 */
public class PersonInfoAdapter extends BaseAdapter {
	/**
	 * @Fields imageView : 头像
	 */
	private ImageView imageView;
	/**
	 * @Fields textView_title : 标题
	 */
	private TextView textView_title;
	/**
	 * @Fields mcontext :  上下文Context
	 */
	private Context mcontext;
	class ViewHolder {
		TextView title;
	}
	/**
	 * @Fields imageLoader : ImageLoader 实例
	 */
	private ImageLoader imageLoader;
	/**
	 * Configures the shared ImageLoader singleton with the same options as the other adapters:
	 * memory and disc caching, RGB_565 decoding, priority-3 threads and newest request first.
	 */
	public PersonInfoAdapter(Context context) {
		mcontext=context;
		DisplayImageOptions update = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
		context).threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
		.defaultDisplayImageOptions(update)
		.memoryCacheExtraOptions(480, 1600).build();
// 初始化
imageLoader = ImageLoader.getInstance();
imageLoader.init(configuration);

	}

	@Override
	public int getCount() {
		// Six rows, fixed; positions outside 0 to 5 return null.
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
		// convertView is not reused, so each call inflates a fresh row.
		View view = null;
		if (position == 0) {
			view = View.inflate(mcontext, R.layout.setting_item_title, null);

		} else if (position == 1) {
			view = View.inflate(mcontext, R.layout.setting_item_person_info,
					null);
			DemoApplication sa = (DemoApplication) mcontext
					.getApplicationContext();
			
			// Overwritten each time row 1 is built, so getImageView returns the newest avatar
			// view.
			imageView = (ImageView) view.findViewById(R.id.imageView);
		} else if (position == 2) {
			view = View.inflate(mcontext, R.layout.setting_item, null);
			// This local hides the textView_title field, which holds only what setTextView_title
			// stores.
			TextView textView_title=(TextView)view.findViewById(R.id.textView_title);
			textView_title.setText(R.string.setting_item_about_title);
		} else if (position == 3) {
			view = View.inflate(mcontext, R.layout.setting_item, null);
			TextView textView_title=(TextView)view.findViewById(R.id.textView_title);
			textView_title.setText(R.string.setting_item_version_title);
			// Only the version row hides its image view; the about and advice rows keep theirs.
			ImageView imageView=(ImageView)view.findViewById(R.id.imageView);
			imageView.setVisibility(View.GONE);
		} else if (position == 4) {
			view = View.inflate(mcontext, R.layout.setting_item, null);
			TextView textView_title=(TextView)view.findViewById(R.id.textView_title);
			textView_title.setText(R.string.setting_item_advice_title);
		} else if (position == 5) {
			view = View.inflate(mcontext, R.layout.setting_item_logout, null);
		}
		return view;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public TextView getTextView_title() {
		return textView_title;
	}

	public void setTextView_title(TextView textView_title) {
		this.textView_title = textView_title;
	}

}
