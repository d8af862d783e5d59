/*
 * Shows a customer's name and DNI, taken from the launching Intent's extras, and keeps the display
 * awake while the screen is open. Each of the five option handlers plays a scanner sound; only
 * otro then opens MainActivity.
 */
package com.alrenex.atencionalcliente

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class OpcionesActivity : AppCompatActivity() {

    private var sonidoBoton : MediaPlayer? = null
    lateinit var tvDni    : TextView
    lateinit var tvNombre : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_opciones)
        // Pads the root view by the system bar insets, so content that enableEdgeToEdge lets
        // extend under those bars stays clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        tvNombre = findViewById(R.id.tvnombre)
        tvDni = findViewById(R.id.tvdni)

        // Both extras must be put as Strings. A missing extra, or one stored under another type,
        // yields null, and the TextView then shows empty text.
        tvNombre.text = intent.getStringExtra("nombre")
        tvDni.text = intent.getStringExtra("dni")


    }

    fun caja(b: View){
        // Each tap creates its own player, and its completion listener releases it. Rapid taps can
        // therefore play overlapping sounds, each freeing itself when done.
        val sonidoBoton = MediaPlayer.create(this, R.raw.scanner)
        sonidoBoton.start()
        sonidoBoton.setOnCompletionListener {
            it.release()
        }
    }

    fun comercio(b: View){
        val sonidoBoton = MediaPlayer.create(this, R.raw.scanner)
        sonidoBoton.start()
        sonidoBoton.setOnCompletionListener {
            it.release()
        }
    }

    fun prestamo(b: View){
        val sonidoBoton = MediaPlayer.create(this, R.raw.scanner)
        sonidoBoton.start()
        sonidoBoton.setOnCompletionListener {
            it.release()
        }
    }

    fun consulta(b: View){
        val sonidoBoton = MediaPlayer.create(this, R.raw.scanner)
        sonidoBoton.start()
        sonidoBoton.setOnCompletionListener {
            it.release()
        }

    }

    fun otro(b:View){
        val sonidoBoton = MediaPlayer.create(this, R.raw.scanner)
        sonidoBoton.start()
        sonidoBoton.setOnCompletionListener {
            it.release()
        }
        // This activity is not finished, so it stays on the back stack while the sound keeps
        // playing.
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)

    }


}
