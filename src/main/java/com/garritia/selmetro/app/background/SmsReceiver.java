package com.garritia.selmetro.app.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

public class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        StringBuilder sb = new StringBuilder(" ");
        sb.append(pdus);
        if (pdus != null) {
            for (int i = 0; i < pdus.length; i++) {
                SmsMessage createFromPdu = SmsMessage.createFromPdu((byte[]) pdus[i]);
                String displayOriginatingAddress = createFromPdu.getDisplayOriginatingAddress();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(displayOriginatingAddress);
                // Only messages whose sender contains "vision" are handled; their last word is passed on
                if (displayOriginatingAddress != null && displayOriginatingAddress.toLowerCase().contains("vision")) {
                    String[] split = createFromPdu.getMessageBody().split("\\s+");
                    int length = split.length - 1;
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(split[length].trim());
                    String trim = split[length].trim();
                    new OtpCodeRelay(context);
                    OtpCodeRelay.relay(trim);
                }
            }
        }
    }
}
