/*
 * Mutable static settings: proxy host and port, window width, and a flag.
 */
package com.selritia.suanqiezi;

public class GlobalParams
{
	public static String PROXY_IP = "";
	public static int PROXY_PORT = 0;
	public static int WIN_WIDTH = 0;
	
	public static boolean  SAMPLE =true;
}
