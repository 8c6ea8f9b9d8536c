package com.e.GTMatka.Model

/**
 * One slice of the lucky wheel: the text drawn on it and its ARGB colour.
 */
class LuckyItem {
    @JvmField
    var topText: String? = null

    @JvmField
    var color: Int = 0
}
