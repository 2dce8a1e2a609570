/*
 * Binds a list of ProductModel entries to product rows that show a picture, title, date and a star
 * reflecting whether the entry is collected. Rows are recycled through a ViewHolder stored as the
 * view's tag. Tapping the star sends a collect or cancel request with the current user's token and
 * the entry's team number, and cancelling also removes the row from the list. Tapping a row opens
 * TeamActivity with the team number, date and title as extras.
 */
package com.selritia.suanqiezi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.activity.setting.TeamActivity;
import com.selritia.suanqiezi.api.profile.CancelRequest;
import com.selritia.suanqiezi.api.profile.ProductCollctRequest;
import com.selritia.suanqiezi.model.ProductModel;
import com.selritia.yaokongqi.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

/**
 * 
 * @ClassName: TeamAdapter
 * @Description: 当前用户订单List的适配器
 * 
 */
public class TeamAdapter extends BaseAdapter {
	/**
	 * @Fields list: 订单
	 */
	private List list;
	/**
	 * @Fields imageLoader: 图片
	 */
	private ImageLoader imageLoader;

	class ViewHolder {
		public TextView textView_date;
		public TextView textView_title;
		public ImageButton imageButton_noti;
		public ImageView imageView_pic;
	}

	/**
	 * @Fields collect: 收藏状态
	 */
	private boolean collect;
	/**
	 * @Fields mcontext: 上下文
	 */
	private Context mcontext;
    /**
     * The list is held by reference, not copied, so removals made by the star handler change the
     * caller's list too.
     */
    public TeamAdapter(Context context,List list,boolean collect){
    	mcontext=context;
    	this.list=list;
    	this.collect=collect;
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
		// A null list counts as empty, so the ListView shows no rows instead of throwing.
		return list==null?0:list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run only once per inflated row.
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = View.inflate(mcontext, R.layout.product_item, null);
			holder = new ViewHolder();
			holder.imageView_pic=(ImageView)view.findViewById(R.id.imageView_pic);
			holder.textView_title = (TextView) view
					.findViewById(R.id.textView_title);
			holder.textView_date = (TextView) view
					.findViewById(R.id.textView_date);
			holder.imageButton_noti = (ImageButton) view
					.findViewById(R.id.imageButton_noti);

			view.setTag(holder);
		}
		// Each element must be a ProductModel; the raw List gives no compile-time check, so any
		// other type throws ClassCastException here.
		final ProductModel model=(ProductModel)list.get(position);
        // travel_background shows behind the picture while displayImage fetches it asynchronously.
        holder.imageView_pic.setBackgroundResource(R.drawable.travel_background);
    	holder.imageView_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.displayImage(model.getImageUrl(), holder.imageView_pic);
        holder.textView_title.setText(model.getTeamTitle());
        holder.textView_date.setText(model.getPdate());
        final boolean status=model.getStatus();
        final DemoApplication sa=(DemoApplication)mcontext.getApplicationContext();
       // getUser_2() must not be null here, or binding the row throws NullPointerException.
       final String tokenid=sa.getUser_2().getTokenid();
       final String teamNo=model.getTeamNo();
        // Collected entries (status true) show star and others show star1; the tap handler swaps
        // the two.
        holder.imageButton_noti.setBackgroundResource(status?R.drawable.star:R.drawable.star1);
        holder.imageButton_noti.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The status is read at each tap, so a second tap undoes the first.
				boolean status=model.getStatus();
				// The icon is flipped before any request is sent.
				v.setBackgroundResource(status?R.drawable.star1:R.drawable.star);
				if(tokenid!=null&&teamNo!=null){
					if(status){
						new CancelRequest(mcontext).execute(tokenid,teamNo);
						// position was captured when this row was bound, and notifyDataSetChanged
						// rebinds the visible rows so later ones take shifted positions. For
						// example, with three entries, cancelling row 1 removes it, and the former
						// row 2 is rebound as position 1.
						list.remove(position);
						notifyDataSetChanged();
					}else{
						new ProductCollctRequest(mcontext).execute(tokenid,teamNo);
						// Marks the model collected locally, so the next bind and the next tap see
						// status true and take the cancel branch.
						model.setStatus(true);
					}
				}
			}
        	
        });
        view.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// teamId carries the team number, the same value sent with the collect and cancel
				// requests.
				mcontext.startActivity(new Intent(mcontext,TeamActivity.class).putExtra("teamId", model.getTeamNo()).putExtra("date", model.getPdate()).putExtra("title",model.getTeamTitle()));
				
			}
        	
        });
        return view;
	}
	/**
	 * Replaces the list reference without calling notifyDataSetChanged, so callers must call it
	 * for the ListView to redraw.
	 */
	public void setList(List<ProductModel> list) {
		this.list = list;

	}

}
