/*
 * Supplies the same six-row settings menu as PersonInfoAdapter but makes rows clickable. The
 * heading at position 0 has no listener, while rows 1 to 5 each start PersonalInfoActivity when
 * tapped. Rows are inflated anew on each getView call. The constructor configures the shared
 * ImageLoader singleton with the same options as the other adapters.
 */
package com.selritia.suanqiezi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.activity.setting.PersonalInfoActivity;
import com.selritia.yaokongqi.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class SettingAdapter extends BaseAdapter {
	/**
	 * @Fields imageLoader: ImageLoader实例
	 */
	private ImageLoader imageLoader;
	class ViewHolder {
		TextView title;
	}
	
	/**
	 * mcontext is declared after the constructor, but field order makes no difference because it
	 * is assigned here in the body. The ImageLoader is set up for memory and disc caching, RGB_565
	 * decoding and newest-first loading on threads of priority 3.
	 */
	public SettingAdapter(Context context) {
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

	private Context mcontext;
	@Override
	public int getCount() {
		// Fixed at six to match the positions handled in getView.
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
		// No recycling: convertView is ignored, so each row is inflated and wired again on every
		// call.
		View view=null;
		if(position==0){
			view=View.inflate(mcontext, R.layout.setting_item_title, null);
		} else if(position==1){
			view=View.inflate(mcontext, R.layout.setting_item_person_info, null);
			DemoApplication sa=(DemoApplication)mcontext.getApplicationContext();
			TextView textView=(TextView)view.findViewById(R.id.textView);
			// Tapping the profile row launches PersonalInfoActivity through an explicit Intent
			// with no extras, started from the Context passed to the constructor.
			view.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					mcontext.startActivity(new Intent(mcontext,PersonalInfoActivity.class));
					
				}
				
			});
		}else if(position==2){
			view=View.inflate(mcontext, R.layout.setting_item, null);
			TextView textView_title=(TextView)view.findViewById(R.id.textView_title);
			textView_title.setText(R.string.setting_item_about_title);
			// The about row opens the same PersonalInfoActivity as the profile row.
			view.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					mcontext.startActivity(new Intent(mcontext,PersonalInfoActivity.class));
					
				}
				
			});
		}else if(position==3){
			view=View.inflate(mcontext, R.layout.setting_item, null);
			TextView textView_title=(TextView)view.findViewById(R.id.textView_title);
			textView_title.setText(R.string.setting_item_version_title);
			ImageView imageView=(ImageView)view.findViewById(R.id.imageView);
			// The version row hides its image view and, like rows 2 and 4, opens
			// PersonalInfoActivity.
			imageView.setVisibility(View.GONE);
			view.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					mcontext.startActivity(new Intent(mcontext,PersonalInfoActivity.class));
					
				}
				
			});
		}else if(position==4){
			view=View.inflate(mcontext, R.layout.setting_item, null);
			TextView textView_title=(TextView)view.findViewById(R.id.textView_title);
			textView_title.setText(R.string.setting_item_advice_title);
			view.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					mcontext.startActivity(new Intent(mcontext,PersonalInfoActivity.class));
					
				}
				
			});
		}else if(position==5){
			view=View.inflate(mcontext, R.layout.setting_item_logout, null);
			Button button=(Button)view.findViewById(R.id.button);
			// Attached to the row view; like rows 1 to 4, it opens PersonalInfoActivity.
			view.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					mcontext.startActivity(new Intent(mcontext,PersonalInfoActivity.class));
					
				}
				
			});
		}
		return view;
	}

}
