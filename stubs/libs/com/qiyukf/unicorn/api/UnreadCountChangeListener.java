// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not served here): only the
// members this app calls; the real SDK calls it when the count of unread service messages changes.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {

    void onUnreadCountChange(int count);
}
