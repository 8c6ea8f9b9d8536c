/*
 * Holds one game's name, open and close times, result and message, all as non-null serializable
 * strings.
 */
package com.e.GTMatka.Model

import java.io.Serializable

data class HomeRunningModel(
    val game_id: String,
    val game_name: String,
    val open_time: String,
    val open_time_sort: String,
    val close_time: String,
    val result: String,
    val msg: String,
    val msg_status: String
) : Serializable
