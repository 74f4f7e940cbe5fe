/*
 * Download contract: register one listener, then fetch a URL into a directory, optionally tagged
 * with an item.
 */
package com.tordezo.student.common.global.download;

public interface IDownload<T> {
    void setDownloadListener(DownloadListener<T> downloadListener);
    void download(String url, String directory);
    void download(T info,String url, String directory);

}
