// Stand-in for the Tencent QQ sign-in SDK (com.tencent.tauth), which can't be had here.
package com.tencent.tauth;

/**
 * Receives the result of a Tencent call.
 */
public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
