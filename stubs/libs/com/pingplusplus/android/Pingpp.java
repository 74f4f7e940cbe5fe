// Stand-in for the Ping++ payment SDK (com.pingplusplus.android, not served here): only the
// members this app calls; the real createPayment pays the charge through Alipay/WeChat and
// returns the outcome to onActivityResult. No payment channel exists here, so PaymentActivity
// always answers "fail".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x7A1;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
