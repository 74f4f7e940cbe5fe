// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not served here): only the
// members this app calls; the real Unicorn opens a chat with Qiyu's service desk. No service desk
// can be reached here: the calls do nothing and openServiceActivity only says so in a Toast.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

public class Unicorn {

    public static void setUserInfo(YSFUserInfo userInfo) {
    }

    /** No messages ever arrive here, so a listener is never called. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Toast.makeText(context, "Customer service is not available here", Toast.LENGTH_SHORT).show();
    }

    public static void logout() {
    }
}
