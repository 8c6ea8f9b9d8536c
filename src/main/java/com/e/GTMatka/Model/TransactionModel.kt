/*
 * Holds one transaction's fields. Amounts and dates stay strings, so callers must parse them
 * before doing arithmetic or date sorting.
 */
package com.e.GTMatka.Model

import java.io.Serializable

data class TransactionModel(
    val transaction_id: String,
    val amount: String,
    val transaction_type: String,
    val transaction_note: String,
    val transfer_note: String,
    val amount_status: String,
    val insert_date: String,
    val tx_request_number: String
) : Serializable
