/*
 * Drives each screen under Robolectric against the locally started server, checking saved
 * preferences, texts, toasts, spoken text and which activity each step starts. Helpers build an
 * activity with setup(), click or read views by id, type digits on the keypad and follow a started
 * intent after asserting its class. Replies from the server arrive later, so they are awaited with
 * Servidor.esperar, which runs the main looper between checks.
 */
package com.alrenex.atencionalcliente

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.widget.TextView
import com.android.volley.NetworkDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AtencionClienteTest {
    /**
     * This is a getter, not a stored value, so each read fetches the preferences of the
     * application that is current when it runs.
     */
    private val prefs get() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("ALRENEX_ATENCION_CLIENTES", Context.MODE_PRIVATE)

    /**
     * Runs before every test, and Servidor.iniciar starts a process only when nothing answers on
     * port 443.
     */
    @Before
    fun iniciar() = Servidor.iniciar()

    /**
     * A null intent becomes an empty one. setup() moves the activity through create, start and
     * resume, so its views exist before the test touches them.
     */
    private fun <T : Activity> abrir(clase: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(clase, intent ?: Intent()).setup().get()

    private fun Activity.tocar(id: Int) = findViewById<TextView>(id).performClick()

    private fun Activity.texto(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Each character picks its key by it - '0', so '7' gives index 7, which is R.id.tecla7. A
     * non-digit would index outside the list and throw.
     */
    private fun Activity.teclear(digitos: String) = digitos.forEach {
        tocar(listOf(R.id.tecla0, R.id.tecla1, R.id.tecla2, R.id.tecla3, R.id.tecla4,
            R.id.tecla5, R.id.tecla6, R.id.tecla7, R.id.tecla8, R.id.tecla9)[it - '0'])
    }

    /**
     * The returned intent is removed, so a second call gives the next started intent, or null.
     */
    private fun Activity.siguiente(): Intent? = shadowOf(this).nextStartedActivity

    /** Follows the activity that this one starts, as Android would. */
    private fun Activity.seguir(clase: Class<out Activity>): Activity {
        // If this activity started nothing, this throws before the class is compared.
        val intent = siguiente()!!
        assertEquals(clase.name, intent.component!!.className)
        return abrir(clase, intent)
    }

    @Test
    fun loginAbreRegistrarSinModoYMainConModo() {
        // With no AlrenexModo saved, login goes to registration. After the mode is saved, the same
        // start goes to the main screen.
        abrir(LoginActivity::class.java).seguir(RegistrarActivity::class.java)
        prefs.edit().putString("AlrenexModo", "ATENCION").commit()
        abrir(LoginActivity::class.java).seguir(MainActivity::class.java)
    }

    /**
     * Fills the four fields with the mode fixed to ATENCION and presses save. The verdict arrives
     * asynchronously, so callers wait for a toast.
     */
    private fun RegistrarActivity.registrar(empresa: String, sucursal: String, clave: String) {
        (findViewById<TextView>(R.id.editEmpresa)).text = empresa
        (findViewById<TextView>(R.id.editSucursal)).text = sucursal
        (findViewById<TextView>(R.id.editModo)).text = "ATENCION"
        (findViewById<TextView>(R.id.editTarjeta)).text = clave
        tocar(R.id.btnGuardar)
    }

    @Test
    fun registrarGuardaVerificaYMuestra() {
        val registrar = abrir(RegistrarActivity::class.java)
        registrar.registrar("Alrenex Créditos", "Centro", "4321")
        // showedToast matches any toast shown so far, while the later checks look only at the
        // latest one.
        assertTrue(Servidor.esperar { ShadowToast.showedToast("Registración correcta") })
        assertEquals("Alrenex Créditos", prefs.getString("AlrenexEmpresa", ""))
        assertEquals("Centro", prefs.getString("AlrenexSucursal", ""))
        assertEquals("4321", prefs.getString("AlrenexClave", ""))
        assertEquals("SI", prefs.getString("PremierOk", ""))
        assertEquals("https://servicios.example/inicio", prefs.getString("UrlInicio", ""))
        registrar.seguir(MainActivity::class.java)

        // A company the server rejects must leave the fields as typed: after btnMostrar they still
        // read back the same three values.
        registrar.registrar("Otra", "Sur", "1")
        assertTrue(Servidor.esperar { ShadowToast.getTextOfLatestToast() == "Empresa no registrada en sistema" })
        registrar.tocar(R.id.btnMostrar)
        assertEquals("Otra", registrar.texto(R.id.editEmpresa))
        assertEquals("Sur", registrar.texto(R.id.editSucursal))
        assertEquals("1", registrar.texto(R.id.editTarjeta))
    }

    @Test
    fun registrarRechazaLaClaveDeOtraSucursal() {
        val registrar = abrir(RegistrarActivity::class.java)
        registrar.registrar("Alrenex Créditos", "Norte", "4321")
        // A key for another branch gives this toast, leaves PremierOk unset and starts no
        // activity.
        assertTrue(Servidor.esperar { ShadowToast.getTextOfLatestToast() == "Clave incorrecta" })
        assertEquals("", prefs.getString("PremierOk", ""))
        assertNull(registrar.siguiente())
    }

    /**
     * hdpi has density 1.5, so the keypad is screenWidthDp × 1.5 pixels wide and each key a fifth
     * of that. For example, 320 dp gives a 480 px keypad and 96 px keys.
     */
    @Test
    @Config(qualifiers = "hdpi")
    fun mainTecleaElDniYBuscaAlCliente() {
        val main = abrir(MainActivity::class.java)
        val ancho = (main.resources.configuration.screenWidthDp * 1.5).toInt()
        assertEquals(ancho, main.teclado.layoutParams.width)
        assertEquals(ancho / 5, main.tecla1.layoutParams.width)
        // Seven digits, then one erased from the end: 3011122 becomes 301112. teclaReiniciar then
        // empties the entry.
        main.teclear("3011122")
        main.tocar(R.id.teclaBorrar)
        assertEquals("301112", main.texto(R.id.tvResult))
        main.tocar(R.id.teclaReiniciar)
        assertEquals("", main.texto(R.id.tvResult))

        main.teclear("30111222")
        // Continuing clears the entry at once. OpcionesActivity starts only when the lookup reply
        // comes back, so the test waits for it.
        main.tocar(R.id.teclaContinuar)
        assertEquals("", main.texto(R.id.tvResult))
        assertTrue(Servidor.esperar { shadowOf(main).peekNextStartedActivity() != null })
        val opciones = main.seguir(OpcionesActivity::class.java)
        assertEquals("30111222", opciones.intent.getStringExtra("dni"))
        assertEquals("Ana Pérez", opciones.intent.getStringExtra("nombre"))
        // Before typing again, the test waits until no NetworkDispatcher thread is alive.
        assertTrue(Servidor.esperar { Thread.getAllStackTraces().keys.none { it is NetworkDispatcher } })

        // Typing 1968 and continuing opens registration instead of a client search.
        main.teclear("1968")
        main.tocar(R.id.teclaContinuar)
        main.seguir(RegistrarActivity::class.java)
    }

    @Test
    fun mainNoAbreNadaConUnDniQueElServidorNoTiene() {
        val main = abrir(MainActivity::class.java)
        main.teclear("99")
        main.tocar(R.id.teclaContinuar)
        // For an unknown DNI, the wait must run its full 10 seconds without any start, and tvTemp
        // keeps the searching message.
        assertTrue(!Servidor.esperar { shadowOf(main).peekNextStartedActivity() != null })
        assertEquals("Buscando cliente dni 99", main.texto(R.id.tvTemp))
    }

    @Test
    fun opcionesMuestraAlClienteYVuelveAMain() {
        // These extras play the part of a found client. OpcionesActivity shows both, and
        // btconsulta starts nothing.
        val intent = Intent().putExtra("nombre", "Ana Pérez").putExtra("dni", "30111222")
        val opciones = abrir(OpcionesActivity::class.java, intent)
        assertEquals("Ana Pérez", opciones.texto(R.id.tvnombre))
        assertEquals("30111222", opciones.texto(R.id.tvdni))
        opciones.tocar(R.id.btconsulta)
        assertNull(opciones.siguiente())
        opciones.tocar(R.id.btotrodni)
        opciones.seguir(MainActivity::class.java)
    }

    @Test
    fun autoprestamoLlegaHastaLaSeguridad() {
        val intent = Intent().putExtra("nombre", "Luis Romero").putExtra("dni", "27333444")
        val opciones2 = abrir(Opciones2Activity::class.java, intent)
        assertEquals("Luis Romero", opciones2.texto(R.id.tvnombre))
        opciones2.tocar(R.id.btPrestamo)
        val plan = opciones2.seguir(PlanPrestamoActivity::class.java)

        // The plan's loan button speaks the chosen amount through TextToSpeech before it starts
        // the security screen.
        plan.tocar(R.id.btPrestamo)
        val voz: TextToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance()
        assertEquals("seleccionó 5000 pesos.", shadowOf(voz).lastSpokenText)
        val seguridad = plan.seguir(PrestamoSeguridad::class.java) as PrestamoSeguridad
        val vozSeguridad = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The security screen speaks only once the engine reports ready, so onInit is called by
        // hand with SUCCESS.
        assertNull(shadowOf(vozSeguridad).lastSpokenText)
        seguridad.onInit(TextToSpeech.SUCCESS)
        assertEquals("Ingrese los últimos 4 dígitos de su tarjeta.", shadowOf(vozSeguridad).lastSpokenText)
        seguridad.teclear("1968")
        assertEquals("1968", seguridad.texto(R.id.tvResult))
        // On this screen, 1968 leads to registration and 1234 leads back to login.
        seguridad.tocar(R.id.teclaContinuar)
        seguridad.seguir(RegistrarActivity::class.java)

        seguridad.teclear("1234")
        seguridad.tocar(R.id.teclaContinuar)
        seguridad.seguir(LoginActivity::class.java)
        // Pressing back on each of the three screens starts LoginActivity.
        for (pantalla in listOf(opciones2, plan, seguridad)) {
            (pantalla as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
            pantalla.seguir(LoginActivity::class.java)
        }
    }
}
