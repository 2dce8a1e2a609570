/*
 * Callback that RefreshListView calls when the user has scrolled to the end of its list and more
 * items should be loaded.
 */
package com.selritia.suanqiezi.interf;

public interface OnRefreshListener {
	public void  onLoadMoring();
}
