// Stand-in for the Tencent QQ sign-in SDK (com.tencent.connect.auth), which can't be had here.
package com.tencent.connect.auth;

/**
 * The session token that Tencent.getQQToken() hands to UserInfo.
 */
public class QQToken {
}
