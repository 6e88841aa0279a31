package app.taxi.call

import com.kakao.taxi.model.Contact

/**
 * Returns a list of exactly two entries: longer lists are cut, shorter ones are padded with null.
 */
fun List<Contact>?.toFixSizeList(): List<Contact?> {
    if (isNullOrEmpty()) {
        return MutableList(2) { null }
    }
    // Exactly two entries returns the receiver itself rather than a copy.
    if (size == 2) return this
    if (size > 2) return subList(0, 2)
    return MutableList(2) { index ->
        if (index < size) this[index] else null
    }
}
