/*
 * Downloads one file from urlString into the app's external files directory as fileName, on an
 * AsyncTask background thread. doInBackground checks a shared no-space flag and the free space,
 * skips a file already on disk, then streams the body to disk while publishing percent progress.
 * It records the outcome in the result and noSpace fields, and onPostExecute reports that outcome
 * on the UI thread through the OnDownloadSongFinished listener, which must be set before the task
 * finishes.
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

public class DownloadFile extends AsyncTask<String, Integer, String> {

    /**
     * Both fileName and urlString must be assigned before execute(); doInBackground reads these
     * fields and never its params.
     */
    public String fileName = "";
    public String urlString = "";
    public Context context;
    Boolean result = false;
    Boolean noSpace = false;
    OnDownloadSongFinished onDownloadSongFinished;
    String message = "";

    public DownloadFile(Context context) {
        this.context = context;
    }

    /**
     * Multiplies block size by free blocks to get bytes, then divides by 1024*1024 with integer
     * division; for example 4096-byte blocks with 51,200 free give 209,715,200 bytes, exactly 200
     * MB, which is not above 200, so this returns false.
     */
    public boolean isEnoughSpaceAvailable() {

        StatFs stat = new StatFs(context.getExternalFilesDir(null).getPath());

        final long statBlockSize;
        final long statAvailableBlocks;
        // The long getters exist from API 18 onward; older devices fall back to the int versions.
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
    /**
     * Every path returns null, so onPostExecute learns the outcome only from the result and
     * noSpace fields.
     */
    @Override
    protected String doInBackground(String... params) {

        try {

            if (SingletonApplication.isNoSpaceDetected()) return null;

            // The flag set here is what the check just above reads, so later downloads that reach
            // that check stop before touching the disk.
            if (!isEnoughSpaceAvailable()) {
                noSpace = true;
                SingletonApplication.setNoSpaceDetected(true);
                SingletonApplication.notifyNoSpaceOnDisk();
                return null;
            }

            File file = new File(context.getExternalFilesDir(null) + "/" + fileName);
            // An existing file returns early with result still false, so onPostExecute reports it
            // through the non-success branch.
            if (file.exists()) return null;

            URL url = new URL(urlString);
            URLConnection conection = url.openConnection();
            // This connection only supplies the content length; the bytes come from a separate
            // stream opened by url.openStream() below.
            conection.connect();
            // getting file length
            int lenghtOfFile = conection.getContentLength();

            // input stream to read file, output stream to write file; both close on any exit
            try (InputStream input = new BufferedInputStream(url.openStream());
                 OutputStream output = new FileOutputStream(context.getExternalFilesDir(null) + "/" + fileName)) {

                byte data[] = new byte[1024];

                long total = 0;

                int count;
                // Progress is the share of bytes read so far: 512 of 2048 bytes publishes
                // (512*100)/2048 = 25.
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
            } catch (Exception e) {
                // A download cut short leaves no partial file, so the next request fetches it again.
                file.delete();
                // Rethrowing hands the failure to the outer catch, which logs it and leaves result
                // false.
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

        Log.w("DEBUG", "retorno download:" + s);
        // noSpace is checked before result, so a space failure is reported with noMoreSpace true
        // and result false.
        if (noSpace) {
            this.onDownloadSongFinished.downloadSongFinished(false, true, message);
        } else {

            if (result) {
                // On success the file name goes in the message slot, so the listener learns which
                // file was saved.
                this.onDownloadSongFinished.downloadSongFinished(true, false, fileName);
            } else {
                this.onDownloadSongFinished.downloadSongFinished(result, false, message);
            }


        }

    }

    public void setOnDownloadSongFinished(OnDownloadSongFinished onDownloadSongFinished) {
        this.onDownloadSongFinished = onDownloadSongFinished;
    }

    public interface OnDownloadSongFinished {
        void downloadSongFinished(Boolean result, Boolean noMoreSpace, String message);
    }
}
