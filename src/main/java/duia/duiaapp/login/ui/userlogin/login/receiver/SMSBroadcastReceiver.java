/*
 * Listens for incoming SMS broadcasts. For each message part whose body contains a fixed marker
 * phrase, it posts the extracted code to the event bus as a sticky SMSContent. Any exception while
 * reading the broadcast is printed and the rest of the broadcast is skipped.
 */
package duia.duiaapp.login.ui.userlogin.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.model.SMSContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 接收短信广播
 */

public class SMSBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            //获取短信内容
            Bundle bundle = intent.getExtras();
            //获取短信 PDU 格式内容
            Object[] pdus = (Object[]) bundle.get("pdus");
            // Each PDU is decoded separately, so a long message split into parts is matched part
            // by part and may post more than once.
            for (Object pdu : pdus) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                sms.getDisplayOriginatingAddress();
                String body = sms.getMessageBody();

                if (!TextUtils.isEmpty(body) && body.contains("示例课堂")) {
                    EventBusHelper.postSticky(new SMSContent(extractVerifyCode(body)));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 取短信中最后一个6位的数字串作为验证码
    private String extractVerifyCode(String msg) {
        String regex = "[0-9\\.]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(msg);
        String verifyCode = "";
        // Runs of digits and dots are scanned in order, and each run exactly six characters long
        // overwrites the last. For the body 'code 123456, valid 10 min' the result is 123456; with
        // no such run the initial value is returned.
        while (matcher.find()) {
            if (matcher.group().length() == 6) {
                System.out.print(matcher.group());
                verifyCode = matcher.group();
            }
        }
        return verifyCode;
    }
}
