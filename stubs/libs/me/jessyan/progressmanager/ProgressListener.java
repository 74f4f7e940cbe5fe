// Stand-in for ProgressManager's ProgressListener (me.jessyan:progressmanager, not served here): only
// the members this app calls; told on the main thread how far a download has got, or that it failed.
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
