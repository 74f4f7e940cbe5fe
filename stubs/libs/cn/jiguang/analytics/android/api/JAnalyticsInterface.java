// Stand-in for JAnalytics (cn.jiguang.analytics, not served here): only the members this app
// calls; the real one sends events to JIGUANG's analytics servers. Analytics are off here.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void onEvent(Context context, CountEvent event) {
    }
}
