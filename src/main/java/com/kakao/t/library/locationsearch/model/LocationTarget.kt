/*
 * Location target kinds; value is each name lowercased with a fixed English locale.
 */
package com.kakao.t.library.locationsearch.model

import java.util.Locale

enum class LocationTarget {
    ORIGIN,
    DESTINATION,
    STOP,
    FAVORITE,
    RETURN_ADDRESS;

    val value: String = name.lowercase(Locale.ENGLISH)
}
