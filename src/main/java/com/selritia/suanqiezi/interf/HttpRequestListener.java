/*
 * Declares one callback that receives an untyped Object when an HTTP request finishes.
 */
package com.selritia.suanqiezi.interf;

/*
*类名： HttpRequestListener
*描述：回调接口
*/
public interface HttpRequestListener {
   public  void onHttpRequestFinished(Object object);
}
