// Stand-in for ProgressManager's ProgressInfo (me.jessyan:progressmanager, not served here): only the
// members this app calls; bytes read so far of one response body.
package me.jessyan.progressmanager.body;

public class ProgressInfo {
    private final long currentBytes;
    private final long contentLength;
    private final boolean finish;

    public ProgressInfo(long currentBytes, long contentLength, boolean finish) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.finish = finish;
    }

    /**
     * 0 to 100; with an unknown length it stays 0 until the body is fully read.
     */
    public int getPercent() {
        if (finish) {
            return 100;
        }
        return contentLength > 0 ? (int) (currentBytes * 100 / contentLength) : 0;
    }
}
