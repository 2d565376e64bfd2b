package com.philips.cl.di.figaro.utils.imagedownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * BitMapDownloaderUtil class is used to download images from server to local
 * directory.<br> Before downloading image, it first checks whether file already
 * downloaded.<br> If file is available in local directory, the file will not be
 * downloaded.<br> If image not found, then the file will be downloaded.
 */
public class BitMapDownloaderUtil {

    /**
     * Every "$jpglarge$" in the url is rewritten to this marker before the request.
     */
    final String jpgLargeMarker = "$jpglarge$";
    final String pngLargeMarker = "$pnglarge$";
    private File directory;

    public BitMapDownloaderUtil(File pDirectory) {
        directory = pDirectory;
    }

    /**
     * The downloadBitmap method is used to download image from server to local
     * directory.
     *
     * @param url          Singular URL of the file to downloaded.
     * @param mSize        value of the {@link RenderingImageEnum} whose name is used as file name
     * @param requestWidth requested width and height, or -1 to keep the url unchanged
     */
    public void downloadBitmap(String url, int mSize, int requestWidth) {
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        OutputStream os = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb = sb.append(RenderingImageEnum.valueOf(mSize).toString());

            // The file name is the constant's name, e.g. mSize 3 gives "Coat3_Light". An mSize
            // with no constant makes valueOf return null, and toString then throws
            // NullPointerException; the catch below swallows it, so nothing is downloaded.
            File file = new File(directory, sb.toString());
            // Any file already present under that name is reused as is, whatever its size or age.
            if (file != null && file.exists()) {
                return;
            }

            url = url.replace(jpgLargeMarker, pngLargeMarker);

            // Only the rendering layers (values below 6) are requested in a specific size
            if (requestWidth != -1 && mSize < 6) {
                // The size is appended with "&", so the url must already carry a query string. For
                // example, requestWidth 300 adds "&wid=300&hei=300".
                url = url + "&wid=" + requestWidth + "&hei=" + requestWidth;
            }
            final URL mURL = new URL(url);

            urlConnection = (HttpURLConnection) mURL.openConnection();
            // Both timeouts are 30 seconds.
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setInstanceFollowRedirects(true);
            in = urlConnection.getInputStream();

            // The file is created only after the connection has produced a stream, so a failed
            // request leaves no file behind to block the next attempt.
            os = new FileOutputStream(file);
            copyStream(in, os);
            os.close();
            urlConnection.disconnect();
        } catch (final Throwable e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * This method is used to write the downloaded bitmap to local file.
     *
     * @param input  InputStream
     * @param output OutputStream
     */
    public void copyStream(InputStream input, OutputStream output) {
        // Copies in 1024-byte chunks until end of stream. Any exception ends the copy silently,
        // leaving the output with whatever was written so far. Neither stream is closed here; the
        // caller owns both.
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
        } catch (Exception e) {
        }
    }
}
