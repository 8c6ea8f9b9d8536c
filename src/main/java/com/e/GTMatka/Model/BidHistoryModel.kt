/*
 * Immutable record of one bid; every field, including points and dates, stays unparsed text.
 */
package com.e.GTMatka.Model

import java.io.Serializable

data class BidHistoryModel(
    val game_name: String,
    val pana: String,
    val session: String,
    val digits: String,
    val closedigits: String,
    val points: String,
    val bid_tx_id: String,
    val bid_date: String
): Serializable
