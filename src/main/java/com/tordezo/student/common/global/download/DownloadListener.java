/*
 * Callback contract through which a download reports progress, failure and completion for an item
 * of type T.
 */
package com.tordezo.student.common.global.download;

public interface DownloadListener<T> {
    void progress(T info, double progress);
    void error( T info, Throwable e);
    void onComplete(T info);

}
