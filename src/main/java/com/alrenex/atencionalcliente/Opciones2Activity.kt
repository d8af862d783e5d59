/*
 * Shows an options screen that displays the name and DNI passed in the launching Intent's "nombre"
 * and "dni" extras and keeps the display awake. Each button handler plays the scanner sound with
 * its own MediaPlayer, which releases itself when playback completes. prestamo and otro then open
 * PlanPrestamoActivity and MainActivity, while caja, comercio and consulta only play the sound.
 * Back navigation is intercepted and restarts LoginActivity as the root of a new task, discarding
 * this screen's stack.
 */
package com.alrenex.atencionalcliente

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class Opciones2Activity : AppCompatActivity() {


    private var sonidoBoton: MediaPlayer? = null
    lateinit var tvNombre: TextView
    lateinit var tvDni: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_opciones2)
        // Pads the root view by the system bar insets so content drawn edge to edge is not hidden
        // under the status or navigation bars; returning the insets unchanged lets child views
        // receive them too.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Esto evita que la pantalla se apague
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        tvNombre = findViewById(R.id.tvnombre)
        tvDni = findViewById(R.id.tvdni)
        // getStringExtra gives null when the extra is absent, which leaves the TextView empty.
        tvNombre.text = intent.getStringExtra("nombre")
        tvDni.text = intent.getStringExtra("dni")

        // Usar nuevo sistema para capturar el botón atrás
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                volveralprincipal()
            }
        }
        // Passing this activity as owner ties the callback to its lifecycle, so it is removed when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, callback)
    }
    /**
     * This screen is not finished explicitly; the task-clearing flags below remove it along with
     * everything beneath it.
     */
    fun volveralprincipal() {
        val intent = Intent(this, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK // Elimina la pila de actividades, asegurando que sea la raíz
        }
        startActivity(intent)
    }

    fun caja(b: View) {
        // Every tap creates a separate player, so quick repeated taps play overlapping sounds and
        // each player releases only itself.
        val sonidoBoton = MediaPlayer.create(this, R.raw.scanner) // Crear el MediaPlayer

        sonidoBoton.start() // Reproducir el sonido

// Liberar recursos SOLO cuando el sonido termina
        sonidoBoton.setOnCompletionListener { mp -> mp.release() }
    }

    fun comercio(b: View) {
        val sonidoBoton = MediaPlayer.create(this, R.raw.scanner) // Crear el MediaPlayer

        sonidoBoton.start() // Reproducir el sonido

// Liberar recursos SOLO cuando el sonido termina
        sonidoBoton.setOnCompletionListener { mp -> mp.release() }

    }
    fun prestamo(b: View) {

        // Crear y reproducir sonido antes de cambiar de pantalla
        val sonidoBoton = MediaPlayer.create(this, R.raw.scanner)

        sonidoBoton.start() // Reproducir el sonido

        // Liberar recursos SOLO cuando el sonido termina
        sonidoBoton.setOnCompletionListener { mp -> mp.release() }

        // Ahora sí, cambiar la pantalla
        startActivity(Intent(this, PlanPrestamoActivity::class.java))

    }
    fun consulta(b: View) {
        val sonidoBoton = MediaPlayer.create(this, R.raw.scanner) // Crear el MediaPlayer

        sonidoBoton.start() // Reproducir el sonido

// Liberar recursos SOLO cuando el sonido termina
        sonidoBoton.setOnCompletionListener { mp -> mp.release() }

    }
    fun otro(b: View) {
        val sonidoBoton = MediaPlayer.create(this, R.raw.scanner) // Crear el MediaPlayer

        sonidoBoton.start() // Reproducir el sonido

// Liberar recursos SOLO cuando el sonido termina
        sonidoBoton.setOnCompletionListener { mp -> mp.release() }
        // Also stacked above this screen, with the sound still handled by its own completion
        // listener.
        startActivity(Intent(this, MainActivity::class.java))


    }
}
