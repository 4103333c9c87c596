package com.obvelia.details.models

/**
 * None of the parameters is declared val or var, so no instance stores these values.
 */
class Resumen(
    next_lock_date :String,	siguiente_pago: String,
 progreso: Double,	abonado: Double,
 enganche: Double, balance: Double,
 enrolamiento :String,  enrolamiento_estatus: Int ) {


}
