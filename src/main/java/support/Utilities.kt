/*
 * Holds no state; each method takes the context it needs.
 */
package support

import android.content.Context
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.util.Log
import android.widget.ImageView
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

/**
 * Network check and the saved copy of the shop's logo that the home screen shows offline.
 */
class Utilities {

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the info is null, which gives false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Downloads url into the app's files under name, off the main thread. A failure keeps the
     * previous copy.
     */
    fun saveImage(context: Context, url: String, name: String) {
        val file = File(context.filesDir, name)
        // The thread starts at once and the method returns before the download ends, which is why
        // HomeTest waits for the file to fill.
        thread {
            try {
                // The whole image is read into memory before the file is opened for writing.
                val bytes = URL(url).openStream().use { it.readBytes() }
                file.writeBytes(bytes)
            } catch (e: Exception) {
                Log.e("Utilities", "No se pudo guardar la imagen $url", e)
            }
        }
    }

    /** Shows the copy that saveImage(context, url, "logo") kept, if there is one. */
    fun loadLogo(context: Context, imageView: ImageView) {
        val file = File(context.filesDir, "logo")
        if (file.exists()) {
            // Decoding runs on the calling thread; a file that is not an image decodes to null,
            // which clears the view.
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.path))
        }
    }
}
