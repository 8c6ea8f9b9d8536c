/*
 * Carries one notice's title, message and two dates, all kept as plain strings.
 */
package com.e.GTMatka.Model

import java.io.Serializable

data class NoticeModel(
    val notice_title: String,
    val notice_msg: String,
    val notice_date: String,
    val insert_date: String
) : Serializable
