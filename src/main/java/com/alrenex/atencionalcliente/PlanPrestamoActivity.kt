/*
 * Shows a loan plan screen with the name and DNI from the launching Intent, keeps the display
 * awake and creates a TextToSpeech engine with this activity as its init listener. onInit selects
 * Spanish (Spain) and reports an unavailable language or a failed engine with a toast. prestamo
 * speaks the chosen button's label as an amount in pesos and then starts PrestamoSeguridad as the
 * only activity of a new task; otro plays the scanner sound and does the same with MainActivity.
 * caja, comercio and consulta only play the sound. Back restarts LoginActivity as the root.
 */
package com.alrenex.atencionalcliente

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import java.util.Locale

class PlanPrestamoActivity : AppCompatActivity(),  TextToSpeech.OnInitListener {

    /**
     * Null until onCreate builds the engine; every use goes through a safe call.
     */
    private var tts: TextToSpeech? = null // Declarar tts como propiedad de clase
    lateinit var tvNombre: TextView
    lateinit var tvDni: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_plan_prestamo)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Esto evita que la pantalla se apague
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        tvNombre = findViewById(R.id.tvnombre)
        tvDni = findViewById(R.id.tvdni)
        tvNombre.text = intent.getStringExtra("nombre")
        tvDni.text = intent.getStringExtra("dni")
        // Engine setup is asynchronous: onInit runs later, and the language is chosen only there.
        tts = TextToSpeech(this, this)

        // Usar nuevo sistema para capturar el botón atrás
        val callback = object : OnBackPressedCallback(true) {
            // Back never just finishes this activity; it always returns to LoginActivity.
            override fun handleOnBackPressed() {
                volveralprincipal()
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
    }
    fun volveralprincipal() {
        val intent = Intent(this, LoginActivity::class.java).apply {
            flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK // Elimina la pila de actividades, asegurando que sea la raíz
        }
        startActivity(intent)
    }


    /**
     * Same self-releasing scanner sound as the other handlers, with no navigation.
     */
    fun caja(b: View) {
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
        val button = b as Button
        // The button's label becomes the amount: a button labelled 5000 produces the phrase
        // "seleccionó 5000 pesos.".
        pronunciarfrase("seleccionó "+button.text + " pesos.")

        val intent = Intent(this, PrestamoSeguridad::class.java).apply {
            // CLEAR_TASK finishes this activity too, so PrestamoSeguridad becomes the only
            // activity and back from it cannot return here.
            flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK // Eliminar actividades anteriores
        }
        startActivity(intent)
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
        // Same task reset as prestamo, so MainActivity becomes the sole activity after the sound
        // starts.
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK // Eliminar actividades anteriores
        }
        startActivity(intent)
    }
    private fun pronunciarfrase(frase: String) {
        // QUEUE_FLUSH drops any phrase still queued or being spoken, so only the latest selection
        // is heard; the safe call skips speech entirely while tts is null.
        tts?.speak(frase, TextToSpeech.QUEUE_FLUSH, null, null)
    }

    /**
     * Called once by the engine after construction; status reports whether it bound successfully.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // If tts were null, result is null, matches neither error code below and shows no
            // toast.
            val result = tts?.setLanguage(Locale("es", "ES"))

            // Both codes mean Spanish from Spain cannot be used on this device, so the user is
            // told with a short toast.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(this, "El idioma no está soportado", Toast.LENGTH_SHORT).show()
            }
        } else {
            // On any status other than SUCCESS only a toast is shown and the tts reference is kept
            // as it is.
            Toast.makeText(this, "Error al inicializar TextToSpeech", Toast.LENGTH_SHORT).show()
        }
    }

}
