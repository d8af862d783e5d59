/*
 * Lets the user enter a company, branch, mode and key, stores them in the
 * ALRENEX_ATENCION_CLIENTES shared preferences, and checks them against records the server
 * returns. onCreate and the show button copy the stored values into the four text fields. The save
 * button stages the typed values in a preferences editor and calls recibirDatosSucursales with a
 * callback. That method posts the request, copies each returned record into the in* fields, saves
 * its URLs, and only then runs the callback. The callback compares the v* fields with the in*
 * fields, commits the editor and, on a full match, opens MainActivity.
 */
package com.alrenex.atencionalcliente

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import java.net.URLEncoder
import java.util.Hashtable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RegistrarActivity : AppCompatActivity() {
    private lateinit var etEmpresa: EditText
    private lateinit var etSucursal: EditText
    private lateinit var etModo: EditText
    private lateinit var etClave: EditText
    private lateinit var btnGuardar: Button
    private lateinit var btnMostrar: Button

    var vEmpresa = ""
    var vDato = ""
    var vDni = ""
    var vCel = ""
    var vNombre = ""
    var vEmail = ""
    var vTarjeta = ""
    var imei = ""
    var vId = "0"
    var jlv = ""
    var jlvbase64 = ""

    var desarrollador = "Carlos Gómez"

    /**
     * Filled by recibirDatosSucursales from the server reply. The loop overwrites them for each
     * record, so the verification callback sees only the last record in the array.
     */
    var inEmpresa = ""
    var inDni = ""
    var inClave = ""
    var inUrlInicio = ""
    var inUrlMenu = ""
    var inUrlQrcode = ""
    var inUrlProductos = ""
    var inUrlAutoPrestamo = ""

    var inSucursal = ""

    var empresa = ""
    /**
     * These hold the values typed or loaded from preferences and are compared with the in* fields
     * after the reply arrives.
     */
    var vSucursal = ""
    var vModo = ""
    var vClave = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_registrar)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        etEmpresa = findViewById(R.id.editEmpresa)
        etSucursal = findViewById(R.id.editSucursal)
        etModo = findViewById(R.id.editModo)
        etClave = findViewById(R.id.editTarjeta)
        btnGuardar = findViewById(R.id.btnGuardar)
        btnMostrar = findViewById(R.id.btnMostrar)

        initListener()

        // Leo la informacion de los DATOS de REFERENCIA // indico el registro donde leer en shared
        val prefe = getSharedPreferences("ALRENEX_ATENCION_CLIENTES", MODE_PRIVATE)
        // A missing key returns the empty default, so the fields stay empty until something has
        // been saved.
        vEmpresa = prefe.getString("AlrenexEmpresa", "").toString()
        desarrollador = prefe.getString("desarrollador", "").toString()
        vSucursal = prefe.getString("AlrenexSucursal", "").toString()
        vModo = prefe.getString("AlrenexModo", "").toString()
        vClave = prefe.getString("AlrenexClave", "").toString()

        etEmpresa.setText(vEmpresa)
        etSucursal.setText(vSucursal)
        etModo.setText(vModo)
        etClave.setText(vClave)

    }
    /**
     * Instead of only closing this screen, starts MainActivity as the root of a fresh task, which
     * clears the back stack.
     */
    override fun onBackPressed() {
        Toast.makeText(getBaseContext(), "Presiono la tecla para regresar", Toast.LENGTH_SHORT).show()
        val intent = Intent(this, MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        super.onBackPressedDispatcher
    }

    fun initListener(){
        btnGuardar.setOnClickListener {
            val preferen = getSharedPreferences("ALRENEX_ATENCION_CLIENTES", MODE_PRIVATE)
            // Values put into this editor stay pending until a commit inside the verification
            // callback. If the request fails, that callback never runs and none of these values
            // are written.
            val editor = preferen.edit()
            editor.putString("desarrollador", desarrollador) // nombre del desarrollador

            editor.putString("AlrenexEmpresa", etEmpresa.text.toString())
            editor.putString("AlrenexSucursal", etSucursal.text.toString())
            editor.putString("AlrenexModo", etModo.text.toString())
            editor.putString("AlrenexClave", etClave.text.toString())

            vEmpresa = etEmpresa.text.toString()

            vSucursal = etSucursal.text.toString()
            vModo = etModo.text.toString()
            vClave = etClave.text.toString()

            // Only the company is URL-encoded. For example, company "A B", branch 3, mode 1 and
            // key 99 give empresa=A+B&sucursal=3&modo=1&clave=99.
            jlv = "empresa="+URLEncoder.encode(vEmpresa, "UTF-8")+"&sucursal="+vSucursal+"&modo="+vModo+"&clave="+vClave
            editor.putString("AlrenexJlv", jlv)
            // Flag 0 is Base64.DEFAULT, which wraps long output into lines and ends it with a
            // newline.
            jlvbase64 = android.util.Base64.encodeToString(jlv.toByteArray(), 0)
            editor.putString("SistargJlvbase64", jlvbase64)
            editor.putString("AlrenexOk", "NO")

            Toast.makeText(getBaseContext(), "Un momento por favor...", Toast.LENGTH_SHORT).show()

            // Crear un Handler
            val handler = Handler(Looper.getMainLooper())

            // Ejecutar un bloque después de un retraso
            handler.postDelayed({
                // Shown four seconds after the click whether or not the server has answered yet.
                Toast.makeText(getBaseContext(), "Verificando datos registrados...", Toast.LENGTH_SHORT).show()
            }, 4000) // Esperar 4000 milisegundos (4 segundos)

            // La verificación corre cuando llega la respuesta del servidor
            recibirDatosSucursales(vEmpresa, vSucursal) {
                // The checks run in order: company, then branch, then key, and the first mismatch
                // picks the message. An empty reply leaves inEmpresa as "xxx", so it normally ends
                // in the company message.
                if (vEmpresa == inEmpresa) {
                    if (vSucursal==inSucursal){
                        if (vClave==inClave){
                            editor.putString("PremierOk", "SI")
                            editor.putString("UrlInicio", inUrlInicio)
                            editor.putString("UrlMenu", inUrlMenu)
                            editor.putString("UrlQrcode", inUrlQrcode)
                            editor.putString("UrlProductos", inUrlProductos)
                            editor.putString("UrlAutoPrestamo", inUrlAutoPrestamo)
                            // Commits the typed values staged above together with PremierOk and
                            // the URLs. Each branch below also commits, so the typed values are
                            // saved even when verification fails.
                            editor.commit()
                            // Mostrar un Toast
                            Toast.makeText(getBaseContext(), "Registración correcta", Toast.LENGTH_SHORT).show()
                            val intent = Intent(this@RegistrarActivity, MainActivity::class.java)
                            startActivity(intent)
                            finish()
                        } else {
                            Toast.makeText(getBaseContext(), "Clave incorrecta", Toast.LENGTH_SHORT).show()
                            editor.commit()
                        }
                    } else {
                        Toast.makeText(getBaseContext(), "Sucursal no registrado en sistema", Toast.LENGTH_SHORT).show()
                        editor.commit()
                    }
                } else {
                    Toast.makeText(getBaseContext(), "Empresa no registrada en sistema", Toast.LENGTH_SHORT).show()
                    editor.commit()
                }
            }
        }

        // Discards whatever was typed and reloads the last saved values into the fields.
        btnMostrar.setOnClickListener {
            val prefe = getSharedPreferences("ALRENEX_ATENCION_CLIENTES", MODE_PRIVATE)
            vEmpresa = prefe.getString("AlrenexEmpresa", "").toString()
            desarrollador = prefe.getString("desarrollador", "").toString()
            vSucursal = prefe.getString("AlrenexSucursal", "").toString()
            vModo = prefe.getString("AlrenexModo", "").toString()
            vClave = prefe.getString("AlrenexClave", "").toString()

            etEmpresa.setText(vEmpresa)
            etSucursal.setText(vSucursal)
            etModo.setText(vModo)
            etClave.setText(vClave)

            Toast.makeText(getBaseContext(), "Mostrar registro anterior", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends the company and branch as POST form fields. When the reply parses as a JSON array, it
     * runs verificar once after every record has been processed. On a network error, or a reply
     * that is not a JSON array, it shows a toast and does not call verificar.
     */
    private fun recibirDatosSucursales(pempresa: String, psucursal : String, verificar: () -> Unit) {
        Toast.makeText(this, "Verificando información...", Toast.LENGTH_SHORT).show()
        val URL = "https://servicios.example/webservices/tablajsonencodeempresas.php"
        // A new queue is created on each call and stopped in both listeners once its single
        // request finishes.
        val requestQueue = Volley.newRequestQueue(this)
        val stringRequest =
            object : StringRequest(
                Method.POST, URL,
                Response.Listener { response ->
                    requestQueue.stop()
                    var strResp = response.toString()
                    val jsonArray = try { JSONArray(strResp) } catch (e: JSONException) {
                        Toast.makeText(this@RegistrarActivity, "ERROR EN LA CONEXION", Toast.LENGTH_LONG).show()
                        return@Listener
                    }

                    // Reset before the loop so that an empty array leaves sentinel values the
                    // typed company and key will not usually match.
                    inDni = "0"
                    inEmpresa = "xxx"
                    inClave = "000000"
                    // Recorre el array JSON
                    for (i in 0 until jsonArray.length()) {
                        // Each element is read as a string and parsed again. A record missing any
                        // of the keys below makes get throw JSONException.
                        val jsonObject = JSONObject(jsonArray.getString(i))
                        inSucursal = jsonObject.get("sucursal").toString()
                        inEmpresa = jsonObject.get("empresa").toString()
                        inClave = jsonObject.get("clave").toString()
                        inUrlInicio = jsonObject.get("url_inicio").toString()
                        inUrlMenu = jsonObject.get("url_menu").toString()
                        inUrlQrcode = jsonObject.get("url_qrcode").toString()
                        inUrlProductos = jsonObject.get("url_productos").toString()
                        inUrlAutoPrestamo = jsonObject.get("url_autoprestamo").toString()

                        val prefe = getSharedPreferences("ALRENEX_ATENCION_CLIENTES", MODE_PRIVATE)
                        val editor = prefe.edit()
                        // Each record is committed at once through its own editor. PremierOk is
                        // set to SI here whenever the record's key equals the typed key, before
                        // the company and branch are compared.
                        if (inClave == vClave) editor.putString("PremierOk", "SI")
                        editor.putString("UrlInicio", inUrlInicio)
                        editor.putString("UrlMenu", inUrlMenu)
                        editor.putString("UrlQrcode", inUrlQrcode)
                        editor.putString("UrlProductos", inUrlProductos)
                        editor.putString("UrlAutoPrestamo", inUrlAutoPrestamo)
                        editor.commit()

                    }
                    verificar()
                },
                Response.ErrorListener { error ->
                    requestQueue.stop()
                    Toast.makeText(this@RegistrarActivity, "ERROR EN LA CONEXION", Toast.LENGTH_LONG).show()
                }
            ) {
                // Asks the server for rows of empresas_sucursales filtered on the sucursal field,
                // and also passes the company.
                override fun getParams(): Map<String, String> {
                    val parametros = Hashtable<String, String>()
                    parametros["tabla"] = "empresas_sucursales"
                    parametros["filtrocampo"] = "sucursal"
                    parametros["filtrovalor"] = psucursal
                    parametros["empresa"] = pempresa
                    return parametros
                }
            }
        requestQueue.add(stringRequest)
    }

}
