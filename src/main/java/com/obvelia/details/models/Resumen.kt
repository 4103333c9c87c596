/*
 * Groups the next lock and payment dates, payment amounts as doubles, and an enrollment status
 * code.
 */
package com.obvelia.details.models

class Resumen(
    val next_lock_date :String,	val siguiente_pago: String,
 val progreso: Double,	val abonado: Double,
 val enganche: Double, val balance: Double,
 val enrolamiento :String,  val enrolamiento_estatus: Int ) {


}
