/*
 * Holds one withdrawal request as plain strings: amount, number and status, the payment method,
 * bank account and wallet phone details, plus remark, receipt and insert date. Because it
 * implements Serializable, an instance can be written whole by Java object serialization.
 */
package com.e.GTMatka.Model

import java.io.Serializable

/**
 * Every field is a non-null String, so a missing value must still be given as some string, and the
 * generated equals and copy cover all fifteen fields.
 */
data class WithdrawTransactionModel(val request_amount: String,
                                    val request_number: String,
                                    val request_status: String,
                                    val payment_method: String,
                                    val bank_name: String,
                                    val branch_address: String,
                                    val ac_holder_name: String,
                                    val ac_number: String,
                                    val ifsc_code: String,
                                    val paytm_number: String,
                                    val google_pay_number: String,
                                    val phone_pay_number: String,
                                    val remark: String,
                                    val payment_receipt: String,
                                    val insert_date: String): Serializable
