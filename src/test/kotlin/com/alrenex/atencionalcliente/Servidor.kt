package com.alrenex.atencionalcliente

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.net.Socket

/** Starts the servers' stand-in (stubs/servidor.py) once and waits on the app's replies. */
object Servidor {
    fun iniciar() {
        if (!escucha()) {
            val proceso = ProcessBuilder("python3", "stubs/servidor.py")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start()
            Runtime.getRuntime().addShutdownHook(Thread { proceso.destroy() })
            check(proceso.inputStream.bufferedReader().readLine() == "servidor listo")
        }
        // Robolectric's MediaPlayer plays only clips it knows: the scanner sound that every key plays.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://com.alrenex.atencionalcliente/" + R.raw.scanner),
            ShadowMediaPlayer.MediaInfo(200, 0))
    }

    private fun escucha() = try { Socket("127.0.0.1", 443).close(); true } catch (e: Exception) { false }

    /** Runs the main looper, where Volley hands its replies, until hecho holds or 10 seconds pass. */
    fun esperar(hecho: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (hecho()) return true
            Thread.sleep(50)
        }
        return false
    }
}
