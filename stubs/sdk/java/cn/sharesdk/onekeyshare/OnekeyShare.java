// 替身：ShareSDK的一键分享界面OnekeyShare。show()把标题、文字和链接交给系统的分享选择器。
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
	private String title, text, titleUrl, url;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** 系统分享只带文字，图片和网站信息不用 */
	public void setImageUrl(String imageUrl) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void show(Context context) {
		// url outranks titleUrl and only one link is sent, unlike OnekeyShare, which passes each
		// to the platforms that use it.
		String link = url != null ? url : titleUrl;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, link == null ? text : text + " " + link);
		context.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
