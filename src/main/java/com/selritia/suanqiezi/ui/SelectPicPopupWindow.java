/*
 * Popup inflated from popup_select_pic. The two option buttons send their clicks to one listener
 * from the caller, who tells them apart by the clicked view's id. The cancel button only dismisses
 * the popup.
 */
package com.selritia.suanqiezi.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selritia.yaokongqi.R;

/**
 * 底部弹出的选择框：拍照、从相册选择、取消
 */
public class SelectPicPopupWindow extends PopupWindow {
	private Button btn_take_photo, btn_pick_photo;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		// The last argument makes the popup focusable; width fills the parent while height wraps
		// the inflated layout.
		super(View.inflate(context, R.layout.popup_select_pic, null),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) view.findViewById(R.id.btn_pick_photo);
		// 两个选项交给调用者处理
		btn_take_photo.setOnClickListener(itemsOnClick);
		btn_pick_photo.setOnClickListener(itemsOnClick);
		// 取消：关闭弹出框
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/** 替换两个选项的文字 **/
	public void setText(String[] texts) {
		// texts needs at least two entries: index 0 labels the take-photo button and index 1 the
		// pick-photo button. A shorter array throws ArrayIndexOutOfBoundsException.
		btn_take_photo.setText(texts[0]);
		btn_pick_photo.setText(texts[1]);
	}
}
