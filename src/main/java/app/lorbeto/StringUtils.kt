/*
 * String helpers for picking an event-log label, truncating to a limit and treating blank text as
 * null.
 */
package app.lorbeto

/**
 * The checks run in order, so "valet_parking" maps to "valet".
 */
fun String.getActionLinkEventLogString(): String? {
    return when {
        contains("valet") -> "valet"
        contains("parking") -> "parking"
        contains("car_electro") -> "car_electro"
        else -> null
    }
}

/**
 * The suffix is added beyond the limit: "abcdef".reduceLimit(3, "...") gives "abc...", and a
 * string of exactly 3 characters is returned unchanged.
 */
fun String.reduceLimit(limit: Int, suffix: String): String {
    return takeIf {
        length > limit
    }?.run {
        take(limit) + suffix
    } ?: this
}

//문자열이 비어 있거나 공백뿐인 경우 null을 리턴한다.
fun String.takeNotBlank() = takeIf { it.isNotBlank() }
