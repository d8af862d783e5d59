/*
 * Holds one customer record as fixed values: each constructor argument is copied into a private
 * val and read back only through its matching getter. With no setters, an instance cannot change
 * after construction.
 */
package com.alrenex.atencionalcliente

class ObjetoCliente(imagenhtml: String,
                    id: Int,
                    jlv_nivel: Int,
                    jlv_dni: Int,
                    jlv_nombres: String,
                    jlv_margen: Double,
                    jlv_mactual: Double,
                    jlv_operativo: Int
                    )
{
    /**
     * Values are stored exactly as given, with no range, format or emptiness checks.
     */
    private val cimagenhtml: String = imagenhtml
    private val cid: Int = id
    private val cjlv_nivel: Int = jlv_nivel
    private val cjlv_dni : Int = jlv_dni
    private val cjlv_nombres: String = jlv_nombres
    private val cjlv_margen : Double = jlv_margen
    private val cjlv_mactual: Double = jlv_mactual
    private val cjlv_operativo: Int = jlv_operativo
    /**
     * Each getter returns its stored value unchanged.
     */
    fun getImagenhtml(): String {
        return cimagenhtml
    }
    fun getId(): Int {
        return cid
    }
    fun getJlv_nivel(): Int {
        return cjlv_nivel
    }
    fun getJlv_dni(): Int {
        return cjlv_dni
    }
    fun getJlv_nombres(): String {
        return cjlv_nombres
    }
    fun getJlv_margen(): Double {
        return cjlv_margen
    }
    fun getJlv_mactual(): Double {
        return cjlv_mactual
    }
    fun getJlv_operativo(): Int {
        return cjlv_operativo
    }
}
