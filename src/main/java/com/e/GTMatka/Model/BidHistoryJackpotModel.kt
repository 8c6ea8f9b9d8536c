/*
 * Immutable record of one jackpot bid, all text, serializable with Java serialization.
 */
package com.e.GTMatka.Model

import java.io.Serializable

data class BidHistoryJackpotModel(
    val game_name: String,
    val digits: String,
    val points: String,
    val bid_tx_id: String,
    val bid_date: String
): Serializable
