/*
 * Download states, each with a fixed integer code that is stored in the database.
 */
package com.rallerel.frame.http.download;

/**
 * 下载状态，以value存入数据库
 */
public enum DownloadState {
    WAITING(0), STARTED(1), FINISHED(2), STOPPED(3), ERROR(4);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Maps a stored code back to its state; an unknown code gives STOPPED.
     */
    public static DownloadState valueOf(int value) {
        for (DownloadState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return STOPPED;
    }
}
