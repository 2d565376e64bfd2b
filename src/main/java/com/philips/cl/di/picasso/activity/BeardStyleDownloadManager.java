/*
 * Queues one system DownloadManager request per high-resolution image of a beard style, then keeps
 * the IntentService worker thread waiting until they finish. onHandleIntent reads the style from
 * the "beard_style" extra, registers a completion receiver in initDownloads, and calls
 * downloadImageFromServer, which enqueues the requests and records their ids in
 * pendingDownloadIds. The receiver removes each finished id. When the list is empty,
 * triggerNextDownload sends the completion broadcast and clears the running flag that the worker
 * thread polls once a second. The id list also serves as the lock shared by the enqueue loop and
 * the receiver.
 */
package com.philips.cl.di.picasso.activity;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.philips.cl.di.beardrenderer.util.RenderingImageEnum;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.model.BeardStyle;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * this class is used to download the beardstyle assets from the server using Downloadmanager and
 * broadcasts once all queued assets have been downloaded.
 */
public class BeardStyleDownloadManager extends IntentService {

    private DownloadManager downloadManager;
    private DownloadFileReciver downloadReceiver;
    private List<Long> pendingDownloadIds;
    private long downloadId;

    private BeardStyle beardStyle;
    private Context baseContext;
    /**
     * When true, assets are fetched even if their file already exists; it is reloaded from stored
     * state before each download pass.
     */
    private boolean launchStatus;

    final String jpgLargeMarker = "$jpglarge$";
    final String pngLargeMarker = "$pnglarge$";
    private String styleUid;
    private int imageSize;
    /**
     * Cleared only by triggerNextDownload; while it is true onHandleIntent keeps sleeping, so the
     * service, and the receiver registered on it, outlive the queued downloads.
     */
    private boolean running = true;

    public BeardStyleDownloadManager() {
        super(BeardStyleDownloadManager.class.getName());
        launchStatus = true;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        baseContext = getBaseContext();

        // Without extras nothing is queued and the method returns at once, with no completion
        // broadcast.
        if(intent.getExtras()!=null){
             beardStyle = (BeardStyle) intent.getExtras().getSerializable("beard_style");
            initDownloads();

            try {
                // Downloading beard style assets
                downloadImageFromServer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Waits till the download completion
            while (running) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is only logged, so teardown always goes on to drop the
        // references below.
        try {
            if(downloadReceiver != null)
                unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        downloadReceiver = null;
        pendingDownloadIds = null;
        beardStyle = null;
        downloadManager = null;
    }

    /**
     * Must run before downloadImageFromServer, because it creates the id list that method clears
     * and locks on and registers the receiver for DownloadManager.ACTION_DOWNLOAD_COMPLETE.
     */
    private void initDownloads() {
        imageSize = getImageSize();
        downloadManager = (DownloadManager) baseContext.getSystemService(DOWNLOAD_SERVICE);
        //initializing the broadcastreceiver for download manager
        downloadReceiver = new DownloadFileReciver();
        this.registerReceiver(downloadReceiver, new IntentFilter(	DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        pendingDownloadIds = new ArrayList<>();
    }
    /**
     * Downloads beardsyle assets from server using downloadmanager.
     */
    public void downloadImageFromServer() {
        try {
            // With no style there is nothing to fetch, so completion is signalled at once.
            if(beardStyle == null) {
                triggerNextDownload();
                return;
            }
            pendingDownloadIds.clear();
            styleUid = null;
            List<String> highresURLs = beardStyle.getHighresImagePaths();
            styleUid = beardStyle.getUid();
            // This creates BeardStyles/<uid>/ under the external cache directory, but the
            // downloads themselves are saved under the folder from
            // PicassoUtility.getBeardStyleDir.
            String styleDirName = "BeardStyles" +File.separator+styleUid + File.separator;
            File styleDir = new File(getExternalCacheDir(), styleDirName);
            styleDir.mkdirs();

            launchStatus = Utility.getlaunchStatus(getApplicationContext());
            // The lock is held for the whole enqueue pass. A download that completes early
            // therefore blocks in onReceive until every id has been added, and the empty-list
            // check there cannot fire on a partly filled list.
            synchronized (pendingDownloadIds) {
            if (highresURLs != null) {
                for (int i=0; i < highresURLs.size(); i++) {
                    // The URL at index i is saved under the name of RenderingImageEnum value i
                    // inside the style's folder.
                    String filename = RenderingImageEnum.valueOf(i).toString();
                    File file = new File(PicassoUtility.getBeardStyleDir(baseContext).getAbsolutePath() + File.separator + styleUid + File.separator + filename);

                    // If the file already exists and the launch status is not set, we dont download.
                    if (file.exists() && !launchStatus)
                        continue;
                    // Example: with imageSize 1024, a URL ending in "?id=7" becomes
                    // "?id=7&wid=1024&hei=1024", and any jpgLargeMarker in it is then replaced by
                    // pngLargeMarker.
                    String constructedAssetUrl = highresURLs.get(i)+"&wid="+imageSize+"&hei="+imageSize;

                     String highResImageUrl = constructedAssetUrl.replace(jpgLargeMarker, pngLargeMarker);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(highResImageUrl));
                    request.setDestinationUri(Uri.fromFile(file));
                    // Downloads may use mobile data or Wi-Fi but not roaming, and stay out of the
                    // Downloads UI and the notifications.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    request.setAllowedOverRoaming(false);
                    request.setVisibleInDownloadsUi(false);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                    // The stored launch flag is set to false as soon as any request is built in
                    // this pass.
                    Utility.setlaunchStatus(getApplicationContext(),false);
                    System.out.println("BeardStyleDownloadManager.downloadImageFromServer()");
                    try{
                        downloadId = downloadManager.enqueue(request);
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    try{
                        if(pendingDownloadIds != null)
                            pendingDownloadIds.add(downloadId);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                highresURLs.clear();
            }
            if(pendingDownloadIds != null && pendingDownloadIds.size() == 0) { // In case no file had to be downloaded trigger next download.
                triggerNextDownload();
                running = false;
            }
            }
        } catch (Exception e) {
            // Any failure still sends the completion broadcast and ends the wait loop, so neither
            // the worker thread nor listeners are left waiting.
            e.printStackTrace();
            triggerNextDownload();
        }
    }

    /**
     * this method is called once all queued downloads are complete and broadcasts the assets download complete intent.
     */
    public void triggerNextDownload() {
        Intent intent = new Intent("com.philips.cl.di.picasso.intent.action.BEARD_ASSETS_DOWNLOAD_COMPLETE_RECEIVER");
        sendBroadcast(intent);
        running = false;
    }

    /**
     * Same recursive copy as the asset loader: directories are recreated, files are streamed in
     * 1024-byte chunks, and a directory that cannot be made throws IOException.
     */
    public void copyDirectory(File sourceLocation , File targetLocation)
            throws IOException {
        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            String[] children = sourceLocation.list();
            for (int i=0; i<children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {

            File directory = targetLocation.getParentFile();
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " + directory.getAbsolutePath());
            }

            InputStream in = new FileInputStream(sourceLocation);
            try {
                OutputStream out = new FileOutputStream(targetLocation);
                try {
                    // Copy the bits from input stream to output stream
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }

    /**
     * This broadcastreceiver removes each completed download from the pending list and triggers the next download once none are left.
     */
    public class DownloadFileReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_DOWNLOAD_ID falls back to -1 when absent. Because downloadedID is a long, it
            // is boxed, so List.remove(Object) removes that id by value rather than by index, and
            // an id not in the list changes nothing.
            long downloadedID = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            synchronized (pendingDownloadIds) {
                pendingDownloadIds.remove(downloadedID);
                if(pendingDownloadIds.size() == 0){ // This indicates all the files are downloaded and triggers next download.
                    triggerNextDownload();
                }
            }
        }
    }

    /**
     * This value is appended as both wid and hei to every asset URL.
     */
    private int getImageSize() {
        // Fixed size used for all the devices
        int imageSize = 1024;
        return imageSize;
    }
}
