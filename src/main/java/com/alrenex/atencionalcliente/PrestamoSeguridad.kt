/*
 * Shows a numeric keypad screen that builds a typed entry in tvResult and sends the user to
 * another activity when the entry is confirmed, reset or looked up. onCreate reads company,
 * branch, mode and key values from shared preferences, sizes the keypad and its ten digit buttons
 * from the screen width, and starts text-to-speech. onInit then selects Spanish and speaks the
 * entry prompt. buscarDni sends the entry to a remote lookup through Volley and opens one of two
 * option screens, chosen by the stored mode. Back presses go to the login screen.
 */
package com.alrenex.atencionalcliente

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.GridLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.android.volley.Request
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import java.text.DecimalFormat
import java.util.Locale
import org.json.JSONException

class PrestamoSeguridad : AppCompatActivity(), TextToSpeech.OnInitListener {

    lateinit var tecla1: Button
    lateinit var tecla2: Button
    lateinit var tecla3: Button
    lateinit var tecla4: Button
    lateinit var tecla5: Button
    lateinit var tecla6: Button
    lateinit var tecla7: Button
    lateinit var tecla8: Button
    lateinit var tecla9: Button
    lateinit var tecla0: Button
    lateinit var teclado: GridLayout
    /**
     * Button width in pixels, set in onCreate to a fifth of the keypad width.
     */
    var anchoBoton : Int = 0
    var anchoDP : Int = 0
    var densidad : Float = 0f
    lateinit var formatoDecimal: DecimalFormat
    lateinit var tvTemp: TextView
    lateinit var tvResult: TextView
    lateinit var tvMaximo: TextView
    var vEmpresa = ""
    var vSucursal = ""
    var desarrollador = ""
    var vModo = ""
    var vClave = ""
    var vNombre = ""
    var vEmail = ""
    var vTarjeta = ""
    var imei = ""
    var vId = "0"
    var jlv = ""

    // Valores para las operaciones
    val SUMA = "+"
    val RESTA = "-"
    val MULTIPLICACION = "*"
    val DIVISION = "/"
    val PORCENTAJE = "%"
    var operacionActual = ""
    /**
     * Starts as NaN, and calcular returns early while it is NaN.
     */
    var primerNumero: Double = Double.NaN
    var segundoNumero: Double = Double.NaN
    private lateinit var objetos: ArrayList<ObjetoCliente>
    private var sonidoBoton: MediaPlayer? = null
    private var tts: TextToSpeech? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_prestamo_seguridad)
        // Up to eight fraction digits with no trailing zeros, so 2.50 formats as "2.5".
        formatoDecimal = DecimalFormat("#.########")

        tvTemp = findViewById(R.id.tvTemp)
        tvResult = findViewById(R.id.tvResult)
        tvMaximo = findViewById(R.id.textMaximo)
        // Edge-to-edge drawing puts content behind the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Keeps the display awake while this activity is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Each read falls back to an empty string when the key is absent; vModo later picks the
        // option screen in buscarDni.
        val prefs = getSharedPreferences("ALRENEX_ATENCION_CLIENTES", Context.MODE_PRIVATE)
        vEmpresa = prefs.getString("AlrenexEmpresa", "").toString()
        desarrollador = prefs.getString("desarrollador", "").toString()
        vSucursal = prefs.getString("AlrenexSucursal", "").toString()

        vModo = prefs.getString("AlrenexModo", "").toString()
        vClave = prefs.getString("AlrenexClave", "").toString()
        anchoDP = resources.configuration.screenWidthDp

        // Converts dp to pixels with the system display density, e.g. 360 dp at density 3.0 gives
        // 1080 px for the keypad and 216 px per button.
        densidad = Resources.getSystem().displayMetrics.density
        anchoDP = (anchoDP * densidad).toInt()
        teclado = findViewById(R.id.teclado)
        // ancho is reused as a scratch LayoutParams for the keypad and then for each button;
        // assigning layoutParams back applies the new width.
        var ancho = teclado.layoutParams
        ancho.width = anchoDP
        teclado.layoutParams = ancho
        anchoBoton = anchoDP / 5

        tecla1 = findViewById(R.id.tecla1)
        tecla2 = findViewById(R.id.tecla2)
        tecla3 = findViewById(R.id.tecla3)
        tecla4 = findViewById(R.id.tecla4)
        tecla5 = findViewById(R.id.tecla5)
        tecla6 = findViewById(R.id.tecla6)
        tecla7 = findViewById(R.id.tecla7)
        tecla8 = findViewById(R.id.tecla8)
        tecla9 = findViewById(R.id.tecla9)
        tecla0 = findViewById(R.id.tecla0)
        ancho = tecla1.layoutParams
        ancho.width = anchoBoton
        tecla1.layoutParams = ancho
        ancho = tecla2.layoutParams
        ancho.width = anchoBoton
        tecla2.layoutParams = ancho
        ancho = tecla3.layoutParams
        ancho.width = anchoBoton
        tecla3.layoutParams = ancho
        ancho = tecla4.layoutParams
        ancho.width = anchoBoton
        tecla4.layoutParams = ancho
        ancho = tecla5.layoutParams
        ancho.width = anchoBoton
        tecla5.layoutParams = ancho
        ancho = tecla6.layoutParams
        ancho.width = anchoBoton
        tecla6.layoutParams = ancho
        ancho = tecla7.layoutParams
        ancho.width = anchoBoton
        tecla7.layoutParams = ancho
        ancho = tecla8.layoutParams
        ancho.width = anchoBoton
        tecla8.layoutParams = ancho
        ancho = tecla9.layoutParams
        ancho.width = anchoBoton
        tecla9.layoutParams = ancho
        ancho = tecla0.layoutParams
        ancho.width = anchoBoton
        tecla0.layoutParams = ancho
        // The activity is its own init listener, so the spoken prompt waits for onInit.
        tts = TextToSpeech(this, this)

        // Replaces the default back behaviour, which would finish this activity, with a jump to
        // the login screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                volveralprincipal()
            }
        })
    }
    /**
     * Stores the pressed button's label as the pending operator; multiplication is matched by the
     * label "X", not by MULTIPLICACION.
     */
    fun cambiarOperador(b: View) {
        val boton = b as Button
        if (boton.text == SUMA) {
            operacionActual = boton.text.toString().trim()
        } else if (boton.text == RESTA) {
            operacionActual = boton.text.toString().trim()
        } else if (boton.text == PORCENTAJE) {
            operacionActual = boton.text.toString().trim()
        } else if (boton.text == DIVISION) {
            operacionActual = boton.text.toString().trim()
        } else if (boton.text == "X") {
            operacionActual = boton.text.toString().trim()
        }
    }

    fun calcular(b: View) {
        if (primerNumero.isNaN()) {
            return
        }
        segundoNumero = tvTemp.text.toString().toDouble()
        tvTemp.text = ""
        // "%" can be stored by cambiarOperador, but no branch here handles it, so primerNumero
        // stays unchanged.
        when (operacionActual) {
            SUMA -> primerNumero += segundoNumero
            RESTA -> primerNumero -= segundoNumero
            // Double division by zero yields Infinity or NaN rather than throwing.
            DIVISION -> primerNumero /= segundoNumero
            "X" -> primerNumero *= segundoNumero
        }
    }

    fun seleccionarNumero(b: View) {
        // A new player is created per tap and released when playback ends, so rapid taps can
        // overlap sounds.
        val sonido = MediaPlayer.create(this, R.raw.scanner)
        sonido.start()
        sonido.setOnCompletionListener { mp -> mp.release() }
        val boton = b as Button
        // Appends the button label to the entry, e.g. "12" plus "3" gives "123".
        tvResult.text = "" + tvResult.text + boton.text
    }

    fun BorrarNumero(b: View) {
        val sonido = MediaPlayer.create(this, R.raw.scanner)
        sonido.start()
        sonido.setOnCompletionListener { mp -> mp.release() }
        // The length check keeps substring from getting an end index of -1 on an empty entry.
        if (tvResult.text.toString().length > 0) {
            tvResult.text = tvResult.text.toString().substring(0, tvResult.text.toString().length - 1)
        }
    }
    fun ReiniciarNumero(b: View) {
        val sonido = MediaPlayer.create(this, R.raw.scanner)
        sonido.start()
        sonido.setOnCompletionListener { mp -> mp.release() }
        if (tvResult.text.toString().length > 0) {
            tvResult.text = ""
        }
        // No flags are set, so this screen stays on the back stack under MainActivity.
        startActivity(Intent(this, MainActivity::class.java))
    }

    fun Continuar(b: View) {
        // Un código fijo abre directamente la pantalla de registro
        if(tvResult.text.toString() == "1968"){
            val intent = Intent(this, RegistrarActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK empties the task, so back cannot return to this keypad.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
        }
        else{
            // Any other entry, including an empty one, is cleared and leads to the login screen.
            val sonido = MediaPlayer.create(this, R.raw.scanner)
            sonido.start()
            sonido.setOnCompletionListener { mp -> mp.release() }
            if (tvResult.text.toString().length > 0) {
                tvResult.text = ""
            }
            val intent = Intent(this, LoginActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
        }

    }
    fun volveralprincipal() {
        val intent = Intent(this@PrestamoSeguridad, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
    }

    fun buscarDni() {
        var dni = 0
        var nombre =""
        pronunciarfrase("Procesando información.")
        tvTemp.text = "Buscando cliente dni " +tvResult.text
        // The entry is appended to the query string without URL encoding.
        var url = "https://clientes.example/login/obtener_cliente.php?buscar=" + tvResult.text.toString()
        // A new request queue is built on every lookup, which is why both callbacks stop it.
        val queue = Volley.newRequestQueue(this)
        objetos = ArrayList<ObjetoCliente>()
        val requestjlv = JsonArrayRequest(Request.Method.GET, url, null,
            { response ->
                queue.stop()
                val n = response.length()
                // Each element with a positive jlv_dni starts an activity, so several results
                // start several screens; an empty array leaves the "Buscando" message in place.
                for (i in 0 until n) {
                    try {
                        val jsonObject = response.getJSONObject(i)
                        // The photo path is derived from the client's jlv_dni and stored with the
                        // other fields in objetos.
                        val rutafoto = "https://clientes.example/tomarfotos/TARJETAPREMIER/foto_" + jsonObject.getString("jlv_dni") + ".jpg"
                        dni = jsonObject.getInt("jlv_dni")
                        nombre = jsonObject.getString("jlv_nombres")
                        objetos.add(ObjetoCliente(rutafoto, jsonObject.getInt("id"), jsonObject.getInt("jlv_nivel"), jsonObject.getInt("jlv_dni"), jsonObject.getString("jlv_nombres"), jsonObject.getDouble("jlv_margen"), jsonObject.getDouble("jlv_mactual"), jsonObject.getInt("jlv_operativo")))
                        if (dni > 0) {
                            // The same fixed value that Continuar checks leads to registration
                            // here as well.
                            if(dni == 1968){
                                startActivity(Intent(this, RegistrarActivity::class.java))
                            }
                            else {
                                // Only the exact mode "AUTOPRESTAMO" opens Opciones2Activity; any
                                // other value, including empty, opens OpcionesActivity.
                                if (vModo == "AUTOPRESTAMO") {
                                    val intent = Intent(this, Opciones2Activity::class.java)
                                    intent.putExtra("dni", dni.toString())
                                    intent.putExtra("nombre", nombre)
                                    startActivity(intent)
                                } else {
                                    val intent = Intent(this, OpcionesActivity::class.java)
                                    intent.putExtra("dni", dni.toString())
                                    intent.putExtra("nombre", nombre)
                                    startActivity(intent)
                                }
                            }
                        } else {
                            // A non-positive dni is shown as a client that does not exist.
                            tvTemp.text = "cliente dni " + tvResult.text + " no existe"
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        tvTemp.text = "cliente dni " + tvResult.text + " no existe"
                    }
                }
            }
        ) { error ->
            queue.stop()
            // Runs on network, HTTP or response parse failures.
            tvTemp.text = "ERROR EN LA CONEXION"
        }
        queue.add(requestjlv)
    }

    override fun onDestroy() {
        // Releases the speech engine before the activity is torn down.
        tts?.shutdown()
        super.onDestroy()
    }

    private fun pronunciarfrase(frase: String) {
        // QUEUE_FLUSH drops any queued speech, so a new phrase cuts off the one being spoken.
        tts?.speak(frase, TextToSpeech.QUEUE_FLUSH, null, null)
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = tts?.setLanguage(Locale("es", "ES"))
            // A missing or unsupported Spanish voice only shows a toast; the prompt is still
            // spoken afterwards.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(this, "El idioma no está soportado", Toast.LENGTH_SHORT).show()
            }
            pronunciarfrase("Ingrese los últimos 4 dígitos de su tarjeta.")
        } else {
            Toast.makeText(this, "Error al inicializar TextToSpeech", Toast.LENGTH_SHORT).show()
        }
    }

}
