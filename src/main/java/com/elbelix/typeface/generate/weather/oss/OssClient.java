/*
 * Lazily created singleton around an Alibaba Cloud OSS client for one bucket. The constructor
 * loads the access key strings from string resources, builds a plain-text AK/SK credential
 * provider and a client configuration, and points the client at an endpoint passed through
 * HttpInitializer.mapUrl. downloadFile reads one object fully into memory and writes it under the
 * app download path. listFiles returns the direct children of a key prefix. Both calls are
 * asynchronous, report through DownloadCallback and pass null to onResult when the request fails.
 */
package com.elbelix.typeface.generate.weather.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.elbelix.typeface.generate.App;
import com.elbelix.typeface.generate.support.HttpInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import theme.typeface.generate.R;

public class OssClient {
    private final static String TAG = "c";
    /**
     * Public static fields, filled by loadKeys when the singleton is first built.
     */
    public static String accessKeyId = "";
    public static String accessKeySecret = "";
    private final OSS oss;


    private OssClient() {
        // Must run first, because the credential provider is built from the values that loadKeys
        // stores.
        loadKeys();
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        ClientConfiguration conf = new ClientConfiguration();
        // Up to three retries, 15-second connect and socket timeouts, and CRC64 checking of
        // transfers.
        conf.setMaxErrorRetry(3);
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setHttpDnsEnable(false);
        conf.setCheckCRC64(true);

        oss = new OSSClient(App.getInstance(), HttpInitializer.mapUrl("http://oss-cn-shanghai.aliyuncs.com"), credentialProvider, conf);
        new OSSClient(App.getInstance(), "http://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * guarantees that INSTANCE is built once.
     */
    private static class SingletonHolder {
        private final static OssClient INSTANCE = new OssClient();
    }

    public static OssClient getInstance(){
        return OssClient.SingletonHolder.INSTANCE;
    }

    /**
     * Reads both values from string resources and deletes fixed marker substrings from each before
     * storing them.
     */
    private void loadKeys() {
        accessKeyId = App.getInstance().getString(R.string.oss_key1);
        accessKeySecret = App.getInstance().getString(R.string.oss_key2);

        accessKeyId = accessKeyId.replace("29f","");
        accessKeyId = accessKeyId.replace("uy7","");
        accessKeySecret = accessKeySecret.replace("iu9","");
        accessKeySecret = accessKeySecret.replace("Xds","");
    }


    /**
     * description：download file
     */
    public void downloadFile(final String objectKey, final DownloadCallback<File> callback) {
        OSSLog.logDebug("get start");
        if (objectKey == null || objectKey.equals("")) {
            Log.w("AsyncGetImage", "ObjectNull");
            return;
        }

        //新建一个下载的请求
        OSSLog.logDebug("create GetObjectRequest");
        // Always reads from the fixed bucket name, with CRC64 checking turned on for this request.
        GetObjectRequest get = new GetObjectRequest("sample-bucket", objectKey);
        get.setCRC64(OSSRequest.CRC64Config.YES);
        // Forwards each progress event to the callback, if one was given.
        get.setProgressListener((request, currentSize, totalSize) -> {
            Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
            if (callback != null) {
                callback.onProgress(currentSize, totalSize);
            }
        });

        OSSLog.logDebug("asyncGetObject");
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                //请求成功
                long length = result.getContentLength();
                File f = null;
                if (length > 0) {
                    // The whole object is held in memory, and the int cast limits it to the int
                    // range.
                    byte[] buffer = new byte[(int) length];
                    int readCount = 0;
                    try (InputStream content = result.getObjectContent()) {
                        int read = 0;
                        // Reads until length bytes have arrived or the stream ends. For example,
                        // length 1000 delivered as 400, 400 and 200 bytes fills the buffer at
                        // offsets 0, 400 and 800.
                        while (readCount < length && (read = content.read(buffer, readCount, (int) length - readCount)) != -1) {
                            readCount += read;
                        }
                    } catch (Exception e) {
                        OSSLog.logInfo(e.toString());
                    }
                    // A stream that ended early or failed leaves f null.
                    if (readCount == length) {
                        try {
                            // The target is the download path plus the key's last segment with its
                            // slash, so "fonts/a.ttf" becomes the download path plus "/a.ttf". A
                            // key with no slash makes substring(-1) throw, and the catch turns
                            // that into a null result.
                            f = new File(App.getInstance().getDownloadPath() + objectKey.substring(objectKey.lastIndexOf("/")));
                            try (FileOutputStream fout = new FileOutputStream(f)) {
                                fout.write(buffer);
                            }
                        } catch (Exception e) {
                            OSSLog.logInfo(e.toString());
                            // Deletes a partly written file so that a failed write leaves nothing
                            // behind.
                            if (f != null) {
                                f.delete();
                            }
                            f = null;
                        }
                    }
                }

                // f is null when reading or writing failed.
                if (callback != null) {
                    callback.onResult(f);
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Client and service failures both reach the callback as null.
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Sends one request for at most 500 keys under the prefix in the fixed bucket.
     */
    public void listFiles(final String prefix, final DownloadCallback<List<FileItem>> callback) {

        ListObjectsRequest listObjects = new ListObjectsRequest();
        listObjects.setBucketName("sample-bucket");
        listObjects.setPrefix(prefix);
        listObjects.setMaxKeys(500);

        oss.asyncListObjects(listObjects, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                // Without a callback, the result is not processed at all.
                if (callback != null) {
                    // only direct children of the prefix
                    int pathLength = prefix.split("/").length + 1;

                    List<FileItem> items = new ArrayList<>();
                    for (OSSObjectSummary obj : result.getObjectSummaries()) {
                        String fullName = obj.getKey();
                        String[] parts = fullName.split("/");
                        if (parts.length == pathLength) {
                            FileItem fileItem = new FileItem();
                            fileItem.setName(parts[parts.length - 1]);
                            fileItem.setPath(fullName);
                            items.add(fileItem);
                        }
                    }
                    callback.onResult(items);
                }
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }
}
