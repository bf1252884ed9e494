// Stand-in for the Samsung IAP library's error value object; 0 means no error.
package com.sec.android.iap.lib.vo;

public class ErrorVo {
	private final int errorCode;

	public ErrorVo(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
