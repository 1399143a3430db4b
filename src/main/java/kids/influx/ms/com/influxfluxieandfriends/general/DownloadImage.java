/*
 * Downloads one image from urlString into an images subfolder of the app's external files
 * directory, on an AsyncTask background thread. doInBackground checks a shared no-space flag and
 * the free space, creates the folder if needed, skips an image already on disk, then streams the
 * body to disk with percent progress. The outcome is kept in the result and noSpace fields and
 * passed on the UI thread by onPostExecute to the OnDownloadImageFinished listener, which must be
 * registered through setDownloadImageFinished before the task ends.
 */
package kids.influx.ms.com.influxfluxieandfriends.general;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadImage extends AsyncTask<String, Integer, String> {

    /**
     * fileName and urlString must be set before execute(); the task reads them instead of its
     * params.
     */
    public String fileName = "";
    public String urlString = "";
    public Context context;
    Boolean result = false;
    Boolean noSpace = false;
    OnDownloadImageFinished onDownloadImageFinished;
    String message = "";

    public DownloadImage(Context ctx) {

        context = ctx;
    }

    /**
     * Free bytes are block size times free blocks, then whole MB by integer division; 4096-byte
     * blocks with 60,000 free give 245,760,000 bytes, 234 MB, which passes the check.
     */
    public boolean isEnoughSpaceAvailable() {

        StatFs stat = new StatFs(context.getExternalFilesDir(null).getPath());

        final long statBlockSize;
        final long statAvailableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            statBlockSize = stat.getBlockSizeLong();
            statAvailableBlocks = stat.getAvailableBlocksLong();

        } else {

            statBlockSize = stat.getBlockSize();
            statAvailableBlocks = stat.getAvailableBlocks();
        }

        // available space in MB, at least 200 MB required
        final long availableSpace = (statBlockSize * statAvailableBlocks) / (1024 * 1024);
        if (availableSpace > 200) {
            return true;
        } else {
            return false;

        }

    }


    @Override
    protected String doInBackground(String... params) {

        try {

            if (SingletonApplication.isNoSpaceDetected()) return null;

            // Setting the shared flag here makes later image tasks return at the check above
            // before measuring the disk again.
            if (!isEnoughSpaceAvailable()) {
                noSpace = true;
                SingletonApplication.setNoSpaceDetected(true);
                SingletonApplication.notifyNoSpaceOnDisk();
                return null;
            }



            File imagesDir = new File(context.getExternalFilesDir(null) + "/images/");

            // have the object build the directory structure, if needed.
            if (!imagesDir.exists())imagesDir.mkdirs();

            File file = new File(imagesDir.getPath()+"/" + fileName);

            // An image already on disk returns with result still false, so the listener is called
            // through the non-success branch.
            if (file.exists()) return null;

            URL url = new URL(urlString);
            URLConnection conection = url.openConnection();
            // Only the content length comes from this connection; the image bytes are read through
            // url.openStream() below.
            conection.connect();
            // getting file length
            int lenghtOfFile = conection.getContentLength();

            // input stream to read file, output stream to write file; both close on any exit
            try (InputStream input = new BufferedInputStream(url.openStream());
                 OutputStream output = new FileOutputStream(file)) {
                byte data[] = new byte[1024];

                long total = 0;

                int count;
                // Each chunk is at most 1024 bytes; progress is total*100 over the length, so 768
                // of 3072 bytes publishes 25.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress((int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                result = true;
                Log.w("DEBUG", "fechou download:" + fileName);
            }catch (Exception e){
                // A download cut short leaves no partial file, so the next request fetches it again.
                file.delete();
                // The rethrow reaches the outer catch, which logs the failure; result stays false.
                throw e;
            }

        } catch (Exception e) {
            Log.w("DEBUG", "erro download:" + fileName);
            e.printStackTrace();
        }


        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // noSpace outranks result, so a full disk is reported as result false with noMoreSpace
        // true.
        if (noSpace) {
            this.onDownloadImageFinished.downloadImageFinished(false, true, message);
        } else {

            if (result) {
                // On success the listener receives fileName in the message slot, telling it which
                // image was saved.
                this.onDownloadImageFinished.downloadImageFinished(true, false, fileName);
            } else {
                this.onDownloadImageFinished.downloadImageFinished(false, false, message);
            }


        }

    }

    public void setDownloadImageFinished(OnDownloadImageFinished onDownloadImageFinished) {
        this.onDownloadImageFinished = onDownloadImageFinished;
    }

    public interface OnDownloadImageFinished {
        void downloadImageFinished(Boolean result, Boolean noMoreSpace, String message);
    }
}
