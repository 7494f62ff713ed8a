/*
 * Empty subclass whose WeChat callback handling is all inherited from WXCallbackActivity.
 */
package com.bf.shanmi.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
