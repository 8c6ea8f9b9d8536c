/*
 * Holds one winning-history entry. Amount and date are strings, so any numeric or date use needs
 * parsing first.
 */
package com.e.GTMatka.Model

import java.io.Serializable

data class WinningHistoryModel(
    val amount: String,
    val transaction_type: String,
    val transaction_note: String,
    val amount_status: String,
    val tx_request_number: String,
    val wining_date: String
) : Serializable
