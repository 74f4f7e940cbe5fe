/*
 * Callback pair a download reports through: progress updates, then a single success notice.
 */
package com.tordezo.student.project.retrofit.download;

public interface DownloadListener {

    void onProgress(int progress);

    void onSuccess();
}
