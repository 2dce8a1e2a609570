package com.selritia.suanqiezi.ui;

import android.widget.PopupWindow;

/**
 * 弹出框（设置页只声明，未使用）
 */
public class NewPopupWindow extends PopupWindow {
}
