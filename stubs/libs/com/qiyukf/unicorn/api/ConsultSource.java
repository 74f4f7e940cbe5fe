// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not served here): only the
// members this app calls; the real ConsultSource tells Qiyu which page a chat was opened from.
// Nothing reads it here.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public ConsultSource(String uri, String title, String custom) {
    }
}
