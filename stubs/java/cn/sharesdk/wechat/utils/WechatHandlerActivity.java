// Stand-in for ShareSDK (vendor SDK, not on Central): WeChat callback activity base; nothing arrives from WeChat here.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
