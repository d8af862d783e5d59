/*
 * Shows a numeric keypad where a client types a DNI number and submits it. On submit, the number
 * is looked up with a Volley GET request, and each positive match opens the options screen with
 * the DNI and name. The keypad GridLayout is sized to the screen width in pixels and each digit
 * key to a fifth of it. tvResult holds the typed digits and tvTemp shows status text. TextToSpeech
 * is created last in onCreate, set to Spanish in onInit, used to announce the lookup and shut down
 * in onDestroy.
 */
package com.alrenex.atencionalcliente

import android.content.Intent
import android.content.res.Resources
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.GridLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.android.volley.Request
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import org.json.JSONException
import java.text.DecimalFormat
import java.util.Locale

class MainActivity : AppCompatActivity(), TextToSpeech.OnInitListener {
    private var sonidoBoton: MediaPlayer? = null
    private var tts: TextToSpeech? = null
    /**
     * Replaced with a new list on every lookup and filled with one ObjetoCliente per JSON element
     * that parses fully.
     */
    private lateinit var objetos:ArrayList<ObjetoCliente>
    lateinit var tvResult:TextView
    lateinit var tvTemp:TextView
    lateinit var formatoDecimal: DecimalFormat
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
    /**
     * Starts from the dp width but holds the screen width in pixels once onCreate has run.
     */
    var anchoDP:Int = 0
    var densidad:Float =0f
    var anchoBoton:Int=0
    lateinit var teclado:GridLayout
    val SUMA = "+"
    val RESTA = "-"
    val MULTIPLICACION = "*"
    val DIVISION = "/"
    val PORCENTAJE = "%"
    var operacionActual = ""
    /**
     * NaN means no operand yet, and calcular returns early while primerNumero is NaN.
     */
    var primerNumero = Double.NaN
    var segundoNumero = Double.NaN
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_main)
        // Shows at most eight fractional digits and drops trailing zeros.
        formatoDecimal = DecimalFormat("#.########")
        tvTemp= findViewById(R.id.tvTemp)
        tvResult = findViewById<TextView>(R.id.tvResult)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

         anchoDP = resources.configuration.screenWidthDp
         densidad = Resources.getSystem().getDisplayMetrics().density
        // Converts dp to pixels, e.g. 400 dp at density 2.75 gives 1100 px.
        anchoDP = (anchoDP * densidad).toInt()
        teclado=findViewById(R.id.teclado)
        val layoutParams: ViewGroup.LayoutParams = teclado.getLayoutParams()
        layoutParams.width= anchoDP
        teclado.layoutParams = layoutParams
        // Each digit key gets a fifth of the keypad width, e.g. 1100 / 5 = 220 px, and integer
        // division drops any remainder.
        anchoBoton = anchoDP/5
        tecla1= findViewById(R.id.tecla1)
        tecla2=findViewById(R.id.tecla2)
        tecla3=findViewById(R.id.tecla3)
        tecla4=findViewById(R.id.tecla4)
        tecla5=findViewById(R.id.tecla5)
        tecla6=findViewById(R.id.tecla6)
        tecla7=findViewById(R.id.tecla7)
        tecla8=findViewById(R.id.tecla8)
        tecla9=findViewById(R.id.tecla9)
        tecla0=findViewById(R.id.tecla0)

        // The same three steps repeat for every digit key: read the params, set the width, then
        // reassign them so the view is laid out again.
        val layoutParam1 = tecla1.getLayoutParams()
        layoutParam1.width=anchoBoton
        tecla1.layoutParams = layoutParam1

        val layoutParam2 = tecla2.getLayoutParams()
        layoutParam2.width=anchoBoton
        tecla2.layoutParams = layoutParam2

        val layoutParam3 = tecla3.getLayoutParams()
        layoutParam3.width=anchoBoton
        tecla3.layoutParams = layoutParam3

        val layoutParam4 = tecla4.getLayoutParams()
        layoutParam4.width=anchoBoton
        tecla4.layoutParams = layoutParam4

        val layoutParam5 = tecla5.getLayoutParams()
        layoutParam5.width=anchoBoton
        tecla5.layoutParams = layoutParam5

        val layoutParam6 = tecla6.getLayoutParams()
        layoutParam6.width=anchoBoton
        tecla6.layoutParams = layoutParam6

        val layoutParam7 = tecla7.getLayoutParams()
        layoutParam7.width=anchoBoton
        tecla7.layoutParams = layoutParam7

        val layoutParam8 = tecla8.getLayoutParams()
        layoutParam8.width=anchoBoton
        tecla8.layoutParams = layoutParam8

        val layoutParam9 = tecla9.getLayoutParams()
        layoutParam9.width=anchoBoton
        tecla9.layoutParams = layoutParam9

        val layoutParam10 = tecla0.getLayoutParams()
        layoutParam10.width=anchoBoton
        tecla0.layoutParams = layoutParam10

        // The activity is its own init listener, so onInit runs once the engine is ready.
        tts = TextToSpeech(this, this)
    }
    /**
     * Stores the pressed button's trimmed text in operacionActual only when it matches a listed
     * symbol, with multiplication recognised by the text "X". Any other text leaves the operator
     * unchanged.
     */
    fun cambiarOperador(b: View) {
        val boton = b as Button
        if (boton.text == SUMA) {
            operacionActual = boton.getText().toString().trim()
        } else if (boton.text == RESTA) {
            operacionActual = boton.getText().toString().trim()
        } else if (boton.text == PORCENTAJE) {
            operacionActual = boton.getText().toString().trim()
        } else if (boton.text == DIVISION) {
            operacionActual = boton.getText().toString().trim()
        } else if (boton.text == "X") {
            operacionActual = boton.getText().toString().trim()
        }
    }
    fun calcular(b: View) {
        if (primerNumero.isNaN()) {
            return
        }
        segundoNumero = tvTemp.getText().toString().toDouble()
        tvTemp.text=""
        when (operacionActual) {
            SUMA -> primerNumero += segundoNumero
            RESTA -> primerNumero -= segundoNumero
            "X" -> primerNumero *= segundoNumero
            DIVISION -> primerNumero /= segundoNumero
        }
    }
    /**
     * Appends the key label to tvResult, so pressing 4 then 2 gives "42".
     */
    fun seleccionarNumero(b: View) {
        // Each press creates its own MediaPlayer and releases it when playback completes, so rapid
        // presses overlap instead of cutting each other off.
        val sonido = MediaPlayer.create(this@MainActivity, R.raw.scanner)
        sonido.start()
        sonido.setOnCompletionListener { mp -> mp.release() }
        val boton = b as Button
       tvResult.text = "" + tvResult.text + boton.text
    }
    fun BorrarNumero(b: View) {
        val sonido = MediaPlayer.create(this@MainActivity, R.raw.scanner)
        sonido.start()
        sonido.setOnCompletionListener { mp -> mp.release() }

        // Removes only the last character, and an empty field is left as it is.
        if (tvResult.text.length > 0) {
            tvResult.text = tvResult.text.substring(0, tvResult.text.length - 1)
        }
    }
    fun ReiniciarNumero(b: View) {
        val sonido = MediaPlayer.create(this@MainActivity, R.raw.scanner)
        sonido.start()
        sonido.setOnCompletionListener { mp -> mp.release() }

        if (tvResult.text.length > 0) {
                tvResult.text = ""
        }
    }
    fun Continuar(b: View) {
            // The exact entry "1968" opens RegistrarActivity with no lookup. Any other entry,
            // including an empty one, runs buscarDni and then clears the field.
            if (tvResult.text.toString() == "1968") {

                val intent = Intent(this@MainActivity, RegistrarActivity::class.java);

                startActivity(intent)

            } else {
                // Must run before tvResult is cleared below, because buscarDni reads the typed
                // text synchronously to build the query.
                buscarDni()
                val sonido = MediaPlayer.create(this@MainActivity, R.raw.scanner)
                sonido.start()
                sonido.setOnCompletionListener { mp -> mp.release() }

                if (tvResult.text.length > 0) {
                    tvResult.text = ""
                }


            }

    }
    fun buscarDni()
    {
        // Captured by the response callback and overwritten for each array element.
        var dni=0
    var nombre=""
    pronunciarfrase("Procesando información.")
        // Keeps the typed value for the not-found messages, since tvResult is already cleared when
        // the response arrives.
        val dniBuscado = tvResult.text.toString()
        tvTemp.text="Buscando cliente dni "+tvResult.text
        // The typed text is appended unchanged as the buscar query parameter.
        val URL = "https://clientes.example/login/obtener_cliente.php?buscar="+tvResult.text

        // A new queue is made for each lookup and stopped in whichever callback runs.
        val requestQueue = Volley.newRequestQueue(this)

        objetos = ArrayList<ObjetoCliente>()

        // Volley delivers both callbacks on the main thread, so they update tvTemp and start
        // activities directly. An empty array starts nothing and leaves the searching status
        // shown.
        val jsonArrayRequest = JsonArrayRequest(
            Request.Method.GET, URL, null,
            { response ->
                requestQueue.stop()
                // loop through each item in the JSON array
                for (i in 0 until response.length()) {
                    try {
                        // get data from the json object
                        val responseObj = response.getJSONObject(i)

                        // The photo address is built from the element's DNI as foto_<dni>.jpg.
                        val foto = "https://clientes.example/tomarfotos/CLIENTES/foto_"+responseObj.getString("jlv_dni")+".jpg"
                        dni=responseObj.getInt("jlv_dni")
                        nombre=responseObj.getString("jlv_nombres")
                        val id = responseObj.getInt("id")
                        val nivel = responseObj.getInt("jlv_nivel")
                        val dniCliente = responseObj.getInt("jlv_dni")
                        val nombres = responseObj.getString("jlv_nombres")
                        val margen = responseObj.getDouble("jlv_margen")
                        val mactual = responseObj.getDouble("jlv_mactual")
                        val operativo = responseObj.getInt("jlv_operativo")

                        // add data to the lists
                        objetos.add(ObjetoCliente(foto, id, nivel, dniCliente, nombres, margen, mactual,operativo))
                        // Every element with a positive jlv_dni starts a screen: OpcionesActivity
                        // with the dni and nombre extras, or RegistrarActivity for 1968. A
                        // response with several such elements therefore starts several activities.
                        if(dni>0) {
                            if (dni != 1968) {
                                val intent = Intent(this@MainActivity, OpcionesActivity::class.java);
                                intent.putExtra("dni", dni.toString());
                                intent.putExtra("nombre", nombre);
                                startActivity(intent);
                            } else {
                                val intent = Intent(this@MainActivity, RegistrarActivity::class.java);
                                startActivity(intent);
                            }
                        }
                        else
                        {
                            // Zero or a negative jlv_dni is reported as a client that does not
                            // exist.
                            tvTemp.text = "cliente dni "+dniBuscado+" no existe"

                        }
                    } catch (e: JSONException) {
                        // A missing or mistyped field is reported as not found. The element is
                        // then not added to objetos, and the loop continues with the next one.
                        e.printStackTrace()
                        tvTemp.text = "cliente dni "+dniBuscado+" no existe"
                    }
                }
            },
            { error ->
                requestQueue.stop()
                // Network and HTTP failures end here, as does a body that is not a JSON array.
                tvTemp.text = "ERROR EN LA CONEXION"
            })
        // add the request to the request queue
        requestQueue.add(jsonArrayRequest)
    }
    override fun onDestroy() {
        // Releases the speech engine before the activity is torn down.
        tts?.shutdown()
        super.onDestroy()
    }
    private fun pronunciarfrase(frase: String) {

        // QUEUE_FLUSH drops any utterance still playing or queued in favour of this phrase.
        tts?.speak(frase, TextToSpeech.QUEUE_FLUSH, null, null)
    }
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // Requests Spanish as spoken in Spain. If its voice data is missing or unsupported,
            // only a toast reports it.
            val result = tts?.setLanguage(Locale("es", "ES"))
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // El idioma no está soportado
                Toast.makeText(this, "El idioma no está soportado", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Error al inicializar TextToSpeech
            Toast.makeText(this, "Error al inicializar TextToSpeech", Toast.LENGTH_SHORT).show()
        }
    }
}
