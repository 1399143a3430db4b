/*
 * Runs a three-stage sync screen. The button clears the local book table and starts a server sync.
 * When the sync progress callback reports 100, image downloads begin. When every expected image
 * callback has come back, song downloads begin. Each stage has its own progress bar and, for
 * downloads, a "done/total" label. The isDownloading flag blocks restarting and back navigation
 * until the songs finish, a no-space report arrives or the sync fails.
 */
package kids.influx.ms.com.influxfluxieandfriends.config

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import java.lang.ref.WeakReference

import kids.influx.ms.com.influxfluxieandfriends.R
import kids.influx.ms.com.influxfluxieandfriends.general.AppDatabase
import kids.influx.ms.com.influxfluxieandfriends.general.DownloadFile
import kids.influx.ms.com.influxfluxieandfriends.general.DownloadImage
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication

class ConfigActivity : AppCompatActivity(), SingletonApplication.SyncFinished, DownloadFile.OnDownloadSongFinished, DownloadImage.OnDownloadImageFinished {


    private lateinit var mContext: Context
    private lateinit var progressBarImages: ProgressBar
    private lateinit var progressBarSync: ProgressBar
    private lateinit var progressBarSongs: ProgressBar
    private lateinit var percentImages: TextView
    private lateinit var percentSongs: TextView
    private lateinit var noSpaceOnDisk: TextView
    /**
     * Set when the sync button is accepted. Cleared only by song completion, a no-space report
     * from either download stage or the sync, or a sync error.
     */
    private var isDownloading: Boolean = false
    lateinit var imageUrls: List<String>
    lateinit var songUrls: List<String>
    /**
     * Number of image callbacks still expected. It starts at the image list size and counts down
     * to 0, which triggers the song stage. songCounter works the same way for the song stage.
     */
    var imageCounter: Int = 0
    var songCounter: Int = 0


    /**
     * Download callbacks check that this reference is still non-null before they update any views.
     */
    private val weakReference = WeakReference(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this

        setContentView(R.layout.activity_config)

        // Must run before baixarDados, which opens the database through
        // SingletonApplication.mainContext.
        SingletonApplication.setMainContext(applicationContext)

        this.progressBarImages = findViewById(R.id.config_download_progress)
        this.progressBarImages.progress = 0
        this.progressBarImages.visibility = View.GONE
        this.percentImages = findViewById(R.id.config_download_percent)
        this.percentImages.visibility = View.GONE

        this.progressBarSync = findViewById(R.id.config_sync_progress)
        this.progressBarSync.progress = 0
        this.progressBarSync.visibility = View.GONE

        this.progressBarSongs = findViewById(R.id.config_download_songs_progress)
        this.progressBarSongs.progress = 0
        this.progressBarSongs.visibility = View.GONE
        this.percentSongs = findViewById(R.id.config_download_songs_percent)
        this.percentSongs.visibility = View.GONE

        this.noSpaceOnDisk = findViewById(R.id.config_no_space)
        this.noSpaceOnDisk.visibility = View.GONE

        findViewById<Button>(R.id.config_sync_buttonAll).setOnClickListener {
            if (!isDownloading) {
                isDownloading = true
                // The no-space state is reset on the singleton and on screen, so a retry after a
                // full disk starts clean.
                SingletonApplication.setNoSpaceDetected(false)
                noSpaceOnDisk.visibility = View.GONE
                baixarDados()
            }
        }

        SingletonApplication.showWallScreen(mContext)
    }


    private fun baixarImagens() {
        this.progressBarImages.visibility = View.VISIBLE
        this.percentImages.visibility = View.VISIBLE

        // The list is stored in a field because each callback derives its percent and label from
        // its size.
        this.imageUrls = SingletonApplication.getImageList()
        // The counter is set before downloads start, so that every callback can decrement from the
        // full count.
        imageCounter = this.imageUrls.size
        SingletonApplication.downloadImages(this, this.imageUrls)
    }


    private fun baixarSongs() {
        this.progressBarSongs.visibility = View.VISIBLE
        this.percentSongs.visibility = View.VISIBLE

        this.songUrls = SingletonApplication.getSongList()
        songCounter = this.songUrls.size
        SingletonApplication.downloadSongs(this, this.songUrls)
    }

    private fun baixarDados() {
        progressBarSync.visibility = View.VISIBLE
        // All book rows are deleted before the sync repopulates them, so a sync that fails leaves
        // the table empty.
        AppDatabase.getAppDatabase(SingletonApplication.mainContext).bookDao().deleteAll()
        SingletonApplication.syncronize(this, mContext)
    }

    override fun downloadSongFinished(success: Boolean?, noSpace: Boolean, name: String?) {
        // A no-space report does not decrement the counter. It hides this stage, shows the warning
        // and releases the download lock, which ends the chain.
        if (noSpace) {
            this.noSpaceOnDisk.visibility = View.VISIBLE
            this.progressBarSongs.visibility = View.GONE
            this.percentSongs.visibility = View.GONE
            isDownloading = false
        } else {
            songCounter = songCounter - 1
            // Worked example with 4 songs: the first callback takes songCounter from 4 to 3,
            // giving percent = 25 × (4 − 3) = 25 and the label "1/4". The last callback gives 25 ×
            // 4 = 100 and "4/4".
            val percent: Float = (100f / this.songUrls.size) * (this.songUrls.size - songCounter)
            if (this.weakReference.get() != null) {
                this.progressBarSongs.progress = percent.toInt()
                this.percentSongs.text = "${this.songUrls.size - songCounter}/${this.songUrls.size}"

                Log.w("DEBUG", "song counter:$songCounter OF:${this.songUrls.size}")

                // Only the final song callback ends the whole process, releases the lock and shows
                // the success toast.
                if (songCounter == 0) {
                    this.progressBarSongs.visibility = View.GONE
                    this.percentSongs.visibility = View.GONE
                    isDownloading = false
                    Toast.makeText(this, "Sincronização finalizada com êxito", Toast.LENGTH_LONG).show()
                }
            }
        }

    }

    override fun downloadImageFinished(success: Boolean, noSpace: Boolean, name: String?) {
        if (noSpace) {
            this.noSpaceOnDisk.visibility = View.VISIBLE
            this.progressBarImages.visibility = View.GONE
            this.percentImages.visibility = View.GONE
            isDownloading = false
        } else {
            imageCounter = imageCounter - 1
            // Same countdown as for songs: with 5 images, the second callback gives 20 × 2 = 40
            // and the label "2/5".
            val percent: Float = (100f / this.imageUrls.size) * (this.imageUrls.size - imageCounter)
            if (this.weakReference.get() != null) {
                this.progressBarImages.progress = percent.toInt()
                this.percentImages.text = "${(this.imageUrls.size - imageCounter)}/${this.imageUrls.size}"

                Log.w("DEBUG", "img counter:$imageCounter OF:${this.imageUrls.size}")

                // Once the last image is counted, the image widgets are hidden and the song stage
                // starts.
                if (imageCounter == 0) {
                    this.progressBarImages.visibility = View.GONE
                    this.percentImages.visibility = View.GONE
                    baixarSongs()
                }
            }
        }
    }

    /**
     * Called when the sync itself reports a full disk. It only shows the warning and releases the
     * lock. No progress bar is hidden here.
     */
    override fun noSpaceOnDisk() {
        this.noSpaceOnDisk.visibility = View.VISIBLE
        isDownloading = false
    }

    override fun progress(percent: Int) {
        // The update is posted to the main looper so that view changes and the start of the image
        // stage run on the UI thread.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                progressBarSync.progress = percent
                // Any value of 100 or more ends the sync stage and starts the image downloads.
                if (percent >= 100) {
                    progressBarSync.visibility = View.GONE
                    progressBarSync.progress = percent
                    baixarImagens()
                }
            }
        })
    }

    override fun syncError(message: String?) {
        message?.let {
            Log.w("ERROR", it)
        }
        // Every sync error shows the same connection alert, whatever the message was. The logged
        // message is only for debugging.
        SingletonApplication.showAlert(mContext, "ERRO", "VERIFIQUE SUA CONEXÃO")
        isDownloading = false
    }

    override fun onBackPressed() {
        // While a sync or download is running, leaving is refused and an alert asks the user to
        // wait. Otherwise the screen closes and the wall screen shown in onCreate is hidden.
        if (!isDownloading) {
            super.onBackPressed()
            SingletonApplication.hideWallScreen(this)
        } else {
            SingletonApplication.showAlert(this, "Por Favor, Aguarde.", "Sincronização em andamento. Aguarde o fim dos processos.")
        }
    }
}
