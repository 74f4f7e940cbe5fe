// Stand-in for JAnalytics (cn.jiguang.analytics, not served here): only the members this app
// calls; the real CountEvent is a named counting event for JAnalytics. Nothing reads it here.
package cn.jiguang.analytics.android.api;

public class CountEvent {

    public CountEvent(String eventId) {
    }
}
