/*
 * Serializable form row; every field except the fixed bit_id can be reassigned after construction.
 */
package com.e.GTMatka.Model

import java.io.Serializable

data class BitformModel(
    val bit_id: String,
    var date: String,
    var session: String,
    var digits: String,
    var digitsclose: String,
    var points: String
) : Serializable
