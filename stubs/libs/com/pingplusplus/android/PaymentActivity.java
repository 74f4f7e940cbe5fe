// Stand-in for the Ping++ payment SDK (com.pingplusplus.android, not served here): the real
// PaymentActivity runs the payment channel's app. Here no channel exists, so it finishes at once
// with pay_result "fail", the extras the callers read in onActivityResult.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("error_msg", "channel_returns_fail");
        result.putExtra("extra_msg", " (no payment channel is available here)");
        setResult(RESULT_OK, result);
        finish();
    }
}
