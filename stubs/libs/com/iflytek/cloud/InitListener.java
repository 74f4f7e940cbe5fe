// Stand-in for the iFlytek MSC SDK (not served here): only the members this app calls; reports the init result code.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
