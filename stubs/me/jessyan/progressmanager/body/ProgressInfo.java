// Stand-in for ProgressManager (not served): working replacement; a snapshot of one transfer's progress.
package me.jessyan.progressmanager.body;

public class ProgressInfo {
    private final long id;
    private long currentBytes;
    private long contentLength;
    private long eachBytes;
    private long intervalTime;
    private boolean finish;

    public ProgressInfo(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public long getCurrentbytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getEachBytes() {
        return eachBytes;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public boolean isFinish() {
        return finish;
    }

    /**
     * Whole percent transferred; 100 once finished, 0 while the length is unknown.
     */
    public int getPercent() {
        if (finish) {
            return 100;
        }
        if (contentLength <= 0) {
            return 0;
        }
        return (int) (currentBytes * 100 / contentLength);
    }

    void update(long currentBytes, long contentLength, long eachBytes, long intervalTime, boolean finish) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.eachBytes = eachBytes;
        this.intervalTime = intervalTime;
        this.finish = finish;
    }

    ProgressInfo copy() {
        ProgressInfo info = new ProgressInfo(id);
        info.update(currentBytes, contentLength, eachBytes, intervalTime, finish);
        return info;
    }

    @Override
    public String toString() {
        return "ProgressInfo{id=" + id + ", currentBytes=" + currentBytes + ", contentLength=" + contentLength
                + ", finish=" + finish + "}";
    }
}
