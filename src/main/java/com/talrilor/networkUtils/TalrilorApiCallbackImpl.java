/*
 * Blocking wrappers around the TalrilorApiInterface endpoints, run through the ApiClient that the
 * constructor points at a base URL. Each call method builds an HttpModel, records a URL, the
 * status code and the body as text or bytes, and stores any exception instead of throwing, so
 * callers inspect the model. The request goes to the constructor's base URL plus the endpoint
 * path; the baseUrl argument only sets the URL recorded in the model. downloadFile mirrors
 * DownloadApiCallbackImpl's download without progress reporting.
 */
package com.talrilor.networkUtils;

import com.zendeto.networUtils.ApiClient;
import com.zendeto.networUtils.HttpModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class TalrilorApiCallbackImpl
{
    //region Member Variables

    private ApiClient apiClient = null;
    //endregion


    //region Constructor

    public TalrilorApiCallbackImpl(String baseUrl)
    {
        apiClient = ApiClient.getInstance();
        apiClient.create(baseUrl);
    }

    //endregion


    //region Class Methods

    public RequestBody createStringPart(String value)
    {
        return apiClient.createStringPart(value);
    }

    public MultipartBody.Part createFilePart(String partName, MediaType mediaType, File file)
    {
        return apiClient.createFilePart(partName, mediaType, file);
    }


    /**
     * Unlike the form calls, the body is whatever RequestBody the caller built, sent with queryMap
     * as query parameters. The recorded URL is baseUrl unchanged.
     */
    public HttpModel dataUpload(String baseUrl, Map<String, String> queryMap, RequestBody body)
    {
        HttpModel httpModel = new HttpModel();
        httpModel.setUrl(baseUrl);

        try
        {
            // execute() blocks the calling thread. 200 * 1000 gives 200000 ms for each timeout.
            Response<ResponseBody> response = apiClient.createService(TalrilorApiInterface.class)
                    .dataUpload(apiClient.getTimeoutHeader(200 * 1000, 200 * 1000, 200 * 1000),
                            queryMap, body).execute();

            if (response != null)
            {
                httpModel.setStatusCode(response.code());
                if (response.body() != null)
                {
                    // Stored as raw bytes whatever the status code; bytes() reads the whole body
                    // into memory.
                    httpModel.setPostBinary(response.body().bytes());
                }
            }
        } catch (Exception ex)
        {
            // Catching Exception covers network and body-reading IOExceptions as well as runtime
            // failures. setStatusCode is never reached when execute itself fails.
            ex.printStackTrace();
            httpModel.setException(ex);
        }
        return httpModel;
    }

    public HttpModel callLogin(String baseUrl, Map<String, String> map)
    {
        HttpModel httpModel = new HttpModel();
        httpModel.setUrl(baseUrl + "Controllers/mobilev2/bd/login2");

        try
        {
            Response<ResponseBody> responseModelResponse = apiClient
                    .createService(TalrilorApiInterface.class).login(apiClient.getTimeoutHeader
                            (120 * 1000, 120 * 1000, 120 * 1000), map)
                    .execute();


            // Status is recorded for every response, but the body is read only for 2xx codes, so
            // setResponse is not called for error codes.
            httpModel.setStatusCode(responseModelResponse.code());
            if (responseModelResponse.isSuccessful())
            {
                if (responseModelResponse.body() != null)
                {
                    httpModel.setResponse(responseModelResponse.body().string());
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            httpModel.setException(ex);
        }
        return httpModel;
    }


    public HttpModel callTagInfo(String baseUrl, Map<String, String> tagMap)
    {
        HttpModel httpModel = new HttpModel();
        // Same pattern as callLogin: the status is always recorded, the body is read only for 2xx,
        // and timeouts are 120 seconds.
        httpModel.setUrl(baseUrl + "Controllers/mobilev2/info/tag");

        try
        {
            Response<ResponseBody> responseModelResponse = apiClient
                    .createService(TalrilorApiInterface.class).callTagInfo(apiClient
                            .getTimeoutHeader(120 * 1000, 120 * 1000, 120 * 1000), tagMap)
                    .execute();

            httpModel.setStatusCode(responseModelResponse.code());
            if (responseModelResponse.isSuccessful())
            {
                if (responseModelResponse.body() != null)
                {
                    httpModel.setResponse(responseModelResponse.body().string());
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            httpModel.setException(ex);
        }
        return httpModel;
    }


    public HttpModel callSmartDeviceType(String baseUrl, Map<String, String> param,
                                         Map<String, String> map)
    {
        HttpModel httpModel = new HttpModel();
        httpModel.setUrl(baseUrl + "Controllers/SmartDeviceType.ashx?");
        try
        {
            // param becomes query parameters and map becomes the form fields. The body is read
            // whatever the status code.
            Response<ResponseBody> response = apiClient.createService(TalrilorApiInterface.class)
                    .getSmartDeviceType(apiClient.getTimeoutHeader(200 * 1000, 200 * 1000, 200 * 1000),
                            param, map).execute();

            if (response != null)
            {
                httpModel.setStatusCode(response.code());
                if (response.body() != null)
                {
                    httpModel.setResponse(response.body().string());
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            httpModel.setException(ex);
        }
        return httpModel;
    }

    public HttpModel callWhileListDevices(String baseUrl, Map<String, String> map)
    {
        HttpModel httpModel = new HttpModel();
        httpModel.setUrl(baseUrl + "controllers/mobilev2/info/whiteListDevice");

        try
        {
            Response<ResponseBody> response = apiClient.createService(TalrilorApiInterface.class).
                    getWhiteListDevice(apiClient.getTimeoutHeader(120 * 1000, 120 * 1000, 120 * 1000),
                            map).execute();

            if (response != null)
            {
                // Unlike callLogin, the body is read for any status, so an error response's text
                // also lands in the model.
                httpModel.setStatusCode(response.code());
                if (response.body() != null)
                {
                    httpModel.setResponse(response.body().string());
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            httpModel.setException(ex);
        }
        return httpModel;
    }


    public HttpModel callUnassignedDevices(String baseUrl, Map<String, String> map)
    {
        HttpModel httpModel = new HttpModel();
        // Same as callWhileListDevices apart from the endpoint.
        httpModel.setUrl(baseUrl + "Controllers/mobilev2/info/unassignedDevice2");

        try
        {
            Response<ResponseBody> response = apiClient.createService(TalrilorApiInterface.class).
                    getUnassignedDevicesResponse(apiClient.getTimeoutHeader(120 * 1000, 120 * 1000,
                            120 * 1000), map).execute();

            if (response != null)
            {
                httpModel.setStatusCode(response.code());
                if (response.body() != null)
                {
                    httpModel.setResponse(response.body().string());
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            httpModel.setException(ex);
        }
        return httpModel;
    }


    public HttpModel checkVersionUpdate(String baseUrl, Map<String, String> map)
    {
        HttpModel httpModel = new HttpModel();
        httpModel.setUrl(baseUrl + "irHandler/versionCheck");

        try
        {
            Response<ResponseBody> response = apiClient
                    .createService(TalrilorApiInterface.class).checkVersionUpdate(apiClient
                            .getTimeoutHeader(200 * 1000, 200 * 1000, 200 * 1000), map)
                    .execute();

            // Uses 200-second timeouts and reads the body for any status code.
            httpModel.setStatusCode(response.code());
            if (response.body() != null)
            {
                httpModel.setResponse(response.body().string());
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            httpModel.setException(ex);
        }
        return httpModel;
    }


    public boolean downloadFile(String baseUrl, String filePathName)
    {
        File file = null;

        try
        {
            Response<ResponseBody> response = apiClient
                    .createService(TalrilorApiInterface.class).downloadFirmware
                            (apiClient.getTimeoutHeader(120 * 1000, 120 * 1000, 120 * 1000),
                                    baseUrl).execute();

            if (response.code() == 200 && response.body() != null)
            {
                // Throwing lands in the catch below with file still null, so the result is false.
                if (createRootDir(filePathName))
                {
                    file = new File(filePathName);
                    writeResponseBodyToDisk(response.body(), file);
                } else
                {
                    throw new IOException("Unable to create root directory");
                }
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        if (file == null)
        {
            return false;
        } else
        {
            return file.exists();
        }
    }


    /**
     * Expects a file path: it creates only the parent directory and returns true if that parent
     * already exists. A false result from mkdirs means failure.
     */
    public boolean createRootDir(String dirPath)
    {
        File file = new File(dirPath);

        // If root files doesnt exist create new once
        if (!file.getParentFile().exists())
            return file.getParentFile().mkdirs();

        return true;
    }


    /**
     * Copies the body in 4096-byte chunks with no progress reporting. On a read or write error the
     * partial file is deleted, so downloadFile's exists check yields false.
     */
    private void writeResponseBodyToDisk(ResponseBody body, File file)
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try
        {
            byte[] fileReader = new byte[4096];

            body.contentLength();

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);

            while (true)
            {
                int read = inputStream.read(fileReader);

                if (read == -1)
                {
                    break;
                }

                outputStream.write(fileReader, 0, read);
            }

            outputStream.flush();

        } catch (IOException e)
        {
            e.printStackTrace();
            file.delete();
        } finally
        {

            try
            {
                // Both streams are closed whether or not the copy succeeded; a close failure is
                // only printed.
                if (inputStream != null)
                {
                    inputStream.close();
                }

                if (outputStream != null)
                {
                    outputStream.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }


        }
    }

    public HttpModel callForgotPassword(String baseUrl, Map<String, String> map)
    {
        HttpModel httpModel = new HttpModel();
        httpModel.setUrl(baseUrl + "Controllers/LoginController.ashx");

        try
        {
            Response<ResponseBody> responseModelResponse = apiClient
                    .createService(TalrilorApiInterface.class).forgotPassword(apiClient
                            .getTimeoutHeader(120 * 1000, 120 * 1000, 120 * 1000), map).execute();

            httpModel.setStatusCode(responseModelResponse.code());
            // As in callLogin, the body is read only for 2xx responses, with 120-second timeouts.
            if (responseModelResponse.isSuccessful())
            {
                if (responseModelResponse.body() != null)
                {
                    httpModel.setResponse(responseModelResponse.body().string());
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            httpModel.setException(ex);
        }
        return httpModel;
    }

    //endregion
}
