package com.huawei.dopra.nativeMethods;

/**
 * This class provides access to the native
 * method which can set the local time
 * 
 *
 */

public class NativeSetLocalTime {
	
	/**
	 * Native method; calling it before its library is loaded throws UnsatisfiedLinkError.
	 */
	public native static int SetLocalTime(byte[] time);

}
