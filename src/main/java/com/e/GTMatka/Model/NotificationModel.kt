/*
 * Pairs a message with its insert date in one serializable record.
 */
package com.e.GTMatka.Model

import java.io.Serializable

data class NotificationModel(val msg: String, val insert_date: String) : Serializable
