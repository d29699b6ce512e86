/*
 * Receives download progress as text, either a percentage or a byte count.
 */
package com.talrilor.networkUtils;

public interface ProgressStatus {

    void onProgress(String progress);
}
