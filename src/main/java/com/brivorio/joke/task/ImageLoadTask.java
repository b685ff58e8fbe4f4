/*
 * Loads one image by URL on the task thread. It reads from a cache file in ImageConfig.cacheDir
 * named by url.hashCode() when that file exists, and otherwise downloads over HTTP. Bytes are read
 * in 1 KB chunks, with progress reported as a fraction of the expected size, and then passed to
 * deliverImage, which hands GIF data over raw and decodes anything else into a Bitmap. After
 * delivery, downloaded bytes are written to the cache file when external storage is mounted.
 * Results go only to the ImageCallback set through setImageCallback, with each call null-checked,
 * and never to the inherited callback.
 */
package com.brivorio.joke.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.brivorio.joke.image.AppUtils;
import com.brivorio.joke.image.ImageConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.util.ByteArrayBuffer;

/**
 * 图片加载类，使用com.brivorio.joke.task.ImageCallback回调函数返回结果
 */
public final class ImageLoadTask extends LoadTask {
    private Context context;
    private boolean cancelled = false;
    /**
     * Expected size used as the divisor for progress. It is set from the cache file length or from
     * the content-length header before reading starts.
     */
    private long totalBytes = 0;

    private String url = null;
    private ImageCallback imageCallback;

    public ImageLoadTask(String url, Context context) {
        this.url = url;
        this.context = context;

    }

    /**
     * Walks the header fields by index until getHeaderField returns null. Entries with a null key,
     * such as the status line, are skipped. Keys are lower-cased so lookups ignore case, and a
     * repeated key keeps its last value.
     */
    private static Map<String, String> readHeaders(HttpURLConnection conn) {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        String value;
        for (int i = 0; (value = conn.getHeaderField(i)) != null; i++) {
            String key = conn.getHeaderFieldKey(i);
            if (key != null) {
                headers.put(key.toLowerCase(), value);
            }
        }
        return headers;
    }

    private void readStream(ByteArrayBuffer baf, InputStream inputStream) throws IOException {
        int currentUpdate = 0;
        int len = 0;
        byte[] buffer = new byte[1024];
        // A read can return fewer than 1024 bytes, so only len bytes are appended. With totalBytes
        // 4096, progress after a first full chunk is 1024 / 4096 = 0.25.
        while (!cancelled && ((len = inputStream.read(buffer)) != -1)) {
            currentUpdate += len;
            baf.append(buffer, 0, len);
            if (imageCallback != null) {
                imageCallback.onProgress((double) currentUpdate / (double) totalBytes);
            }
        }
    }


    private void deliverImage(byte[] imageBytes) {

        // The format is taken from the bytes through AppUtils.getImageType, not from the URL.
        String imageType = AppUtils.getImageType(imageBytes);
        if (imageType != null && imageType.equals("gif")) {
            if (imageCallback != null) {
                imageCallback.onGif(imageBytes);
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            if (bitmap != null) {
                if (imageCallback != null) {
                    imageCallback.onBitmap(bitmap);
                }
            } else {
                if (imageCallback != null) {
                    imageCallback.onMessage("下载失败");
                }
            }
        }
    }

    public final void setImageCallback(ImageCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    @Override
    public final void load() {
        if (url == null || url.equals("")) {
            if (imageCallback != null) {
                imageCallback.onMessage("图片不存在");
            }
            return;
        }
        // ShareListener uses the same naming to find images to share, so both read the same file.
        File cacheFile = new File(ImageConfig.cacheDir, String.valueOf(url.hashCode()));
        HttpURLConnection conn = null;
        try {
            ByteArrayBuffer baf;
            if (cacheFile.exists()) {
                totalBytes = cacheFile.length();
                baf = new ByteArrayBuffer((int) totalBytes);
                try (FileInputStream fis = new FileInputStream(cacheFile)) {
                    readStream(baf, fis);
                }
                if (!cancelled) {
                    deliverImage(baf.toByteArray());
                }
            } else {
                URL u = new URL(url);
                // When AppUtils.isWapNetwork reports true, the connection goes through a fixed
                // HTTP proxy.
                if (AppUtils.isWapNetwork(context)) {
                    Log.i("TAG", "using GPRS......");
                    Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                            "10.0.0.172", 80));
                    conn = (HttpURLConnection) u.openConnection(proxy);
                } else {
                    conn = (HttpURLConnection) u.openConnection();
                }
                conn.setConnectTimeout(30 * 1000);
                AppUtils.configureConnection(conn);// 设置请求参数
                int statusCode = conn.getResponseCode(); // 获取状态码

                if (statusCode == HttpStatus.SC_OK
                        || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
                    Map<String, String> headers = readHeaders(conn);
                    String contentLength = headers.get("content-length");
                    // A missing or empty content-length header is treated as a failure, so a
                    // response without a declared size is never read.
                    if (contentLength != null && !contentLength.equals("")) {
                        totalBytes = Long.parseLong(contentLength);
                        if (totalBytes <= 0) {
                            if (imageCallback != null) {
                                imageCallback.onMessage("联网失败");
                            }
                        } else {
                            conn.setReadTimeout(30 * 1000);
                            // The buffer starts at no more than 1 KB and grows as chunks arrive,
                            // so a large header value does not allocate its full size up front.
                            baf = new ByteArrayBuffer((int) Math.min(totalBytes, 1024));
                            readStream(baf, conn.getInputStream());
                            if (!cancelled) {
                                deliverImage(baf.toByteArray());

                                String state = Environment.getExternalStorageState();
                                // The cache is written only when external storage is mounted;
                                // otherwise the image is shown but must be fetched again next
                                // time.
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    FileOutputStream fos = new FileOutputStream(cacheFile);
                                    fos.write(baf.toByteArray());
                                    fos.flush();
                                    fos.close();
                                }

                            }
                        }
                    } else {
                        if (imageCallback != null) {
                            imageCallback.onMessage("联网失败");
                        }
                    }
                } else {
                    Log.i("LoadImageThread", "http status statusCode:"
                            + statusCode);
                    if (imageCallback != null) {
                        imageCallback.onMessage("联网失败");
                    }
                }
            }
        } catch (Exception e) {
            if (imageCallback != null) {
                imageCallback.onMessage("获取图片失败");
            }
            // Deleting the cache file keeps a partly written or unreadable file from being served
            // on the next load.
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            e.printStackTrace();
        } finally {
            // 关闭连接和它的输入流
            if (conn != null) {
                conn.disconnect();
            }
        }


    }

}
