/*
 * Walks the app's chain of screens. Each pass builds the activity named by the current intent,
 * prints every visible text view in its window, then takes the intent that activity started, and
 * the loop stops when none was started. imprimir visits the view tree depth-first.
 * Servidor.iniciar runs first, so the server is listening before any screen is built.
 */
package com.alrenex.atencionalcliente

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Start of the app under Robolectric, its host here: launches LoginActivity, follows each activity started and prints its screen. */
@RunWith(RobolectricTestRunner::class)
class Arranque {
    @Test
    fun arrancar() {
        Servidor.iniciar()
        // The class is given by name, so the first screen goes through the same loop as every
        // later one.
        var intent: Intent? = Intent().setClassName("com.alrenex.atencionalcliente", LoginActivity::class.java.name)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val clase = Class.forName(intent.component!!.className) as Class<Activity>
            val pantalla = Robolectric.buildActivity(clase, intent).setup().get()
            println("== " + clase.simpleName)
            imprimir(pantalla.window.decorView)
            // nextStartedActivity removes the intent it returns. A null ends the loop, so a screen
            // that starts nothing is the last one printed.
            intent = shadowOf(pantalla).nextStartedActivity
        }
    }

    private fun imprimir(vista: View) {
        // An empty text prints its hint in parentheses instead, and hidden views are skipped.
        if (vista is TextView && vista.isShown) println("  " + vista.javaClass.simpleName + ": " + vista.text.ifEmpty { "(" + vista.hint + ")" })
        if (vista is ViewGroup) for (i in 0 until vista.childCount) imprimir(vista.getChildAt(i))
    }
}
