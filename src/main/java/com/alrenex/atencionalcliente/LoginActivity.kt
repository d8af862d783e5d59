/*
 * Acts as a routing screen with no interaction of its own. On creation it reads the saved
 * registration values from the private preferences store, then opens the registration screen when
 * no mode has been saved and the main screen otherwise. Only the mode decides the route; the other
 * values are loaded into fields but not used further here.
 */
package com.alrenex.atencionalcliente

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class LoginActivity : AppCompatActivity() {
    var vEmpresa = ""
    var desarrollador:String=""
    var vSucursal=""

    var vClave=""
    var vModo=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_login)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        var preferencias = getSharedPreferences("ALRENEX_ATENCION_CLIENTES", Context.MODE_PRIVATE)

        // toString turns each nullable getString result into a non-null String, and the empty
        // default covers keys that were never written.
        vEmpresa=preferencias.getString("AlrenexEmpresa", "").toString()
        desarrollador=preferencias.getString("desarrollador", "").toString()
        vSucursal=preferencias.getString("AlrenexSucursal", "").toString()
        vModo=preferencias.getString("AlrenexModo", "").toString()
        vClave=preferencias.getString("AlrenexClave", "").toString()

        // An empty mode counts as not registered yet, which includes a missing key because of the
        // empty default above.
        if(vModo == "")
        {
            var intent = Intent(this@LoginActivity, RegistrarActivity::class.java)
            // NEW_TASK together with CLEAR_TASK starts the target in a fresh task, removing this
            // activity, so Back does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
        else
        {
            var intent = Intent(this@LoginActivity, MainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }

    }






}
