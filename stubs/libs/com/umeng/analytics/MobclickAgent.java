// Stand-in for the Umeng analytics SDK (com.umeng.umsdk:common; its obfuscated classes fail the
// JVM's bytecode verification under Robolectric): only the members this app calls. The real
// MobclickAgent reports page views to Umeng; analytics are off here, so each call does nothing.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
