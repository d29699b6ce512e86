/*
 * Three callbacks: progress reported as two integers, plus success and failure without data.
 */
package com.talrilor.listener;

public interface STMDfuUpdateListener {

    void onStmDFUProgress(int progress, int percentage);

    void onStmDFUSuccess();

    void onStmDFUFailed();
}
