/*
 * Downloads a single file from a URL to a local path and reports progress through an optional
 * ProgressStatus. The constructor points the shared DownloadApiClient at a base URL. downloadFile
 * then runs a blocking streaming GET with 120-second timeouts sent as headers, makes sure the
 * target's parent directory exists, and copies the body to disk in chunks. Success is judged
 * afterwards by whether the file exists.
 */
package com.talrilor.networkUtils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DownloadApiCallbackImpl {

    // region Members
    private static final String TAG = "DownloadApiCallbackImpl";
    private DownloadApiClient apiClient;


    // region Constructor

    public DownloadApiCallbackImpl(String baseUsl, Context context) {

        // The client is a process-wide singleton, so calling create with a different base URL
        // rebuilds its Retrofit instance for every other holder too.
        apiClient = DownloadApiClient.getInstance(context);
        apiClient.create(baseUsl);
    }

    // endregion

    //region Class Methods

    public boolean downloadFile(String url, String filePath, ProgressStatus status) {
        File file = null;
        try
        {
            // execute() blocks the calling thread. 120 * 1000 gives 120000 ms each for connect,
            // read and write, and the client's interceptor reads these values from the headers.
            Response<ResponseBody> response = apiClient
                    .createService(TalrilorApiInterface.class).downloadFirmware
                            (apiClient.getTimeoutHeader(120 * 1000, 120 * 1000, 120 * 1000), url).execute();

            // Any other status, including other 2xx codes, leaves file null, so the method returns
            // false without touching the disk.
            if (response.code() == 200 && response.body() != null) {
                if (createRootDir(filePath)) {
                    file = new File(filePath);
                    writeResponseBodyToDisk(response.body(), file, status);
                } else {
                    // This is caught just below with file still null, so false is returned.
                    throw new IOException("Unable to create root directory");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A write error inside writeResponseBodyToDisk is printed and the partial file is deleted,
        // so the result depends only on whether the file exists afterwards.
        if (file == null) {
            return false;
        } else {
            return file.exists();
        }
    }

    private void writeResponseBodyToDisk(ResponseBody body, File file, ProgressStatus progressStatus) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] fileReader = new byte[1024];

            // contentLength() is -1 when the server sends no length, and progress then reports the
            // raw byte count instead of a percentage.
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);

            while (true) {
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);

                fileSizeDownloaded += read;
                if (progressStatus != null)
                {
                    // Multiplying before dividing keeps integer precision: 512000 of 1024000 bytes
                    // gives 100 * 512000 / 1024000 = 50, reported as "50 % ".
                    if (fileSize > 0)
                        progressStatus.onProgress((int) ((100 * fileSizeDownloaded / fileSize)) + " % ");
                    else
                        progressStatus.onProgress(String.valueOf(fileSizeDownloaded));
                }
            }
            outputStream.flush();

        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes a file path, not a directory: only its parent is created, and true is returned when
     * that parent already exists.
     */
    private boolean createRootDir(String dirPath) {
        File file = new File(dirPath);

        // If root files doesnt exist create new once
        if (!file.getParentFile().exists())
            return file.getParentFile().mkdirs();

        return true;
    }


    // endregion
}
