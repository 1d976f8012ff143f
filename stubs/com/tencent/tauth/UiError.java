// Stand-in for the Tencent QQ sign-in SDK (com.tencent.tauth), which can't be had here.
package com.tencent.tauth;

/**
 * The error passed to IUiListener.onError. The stand-in never reports one.
 */
public class UiError {
}
