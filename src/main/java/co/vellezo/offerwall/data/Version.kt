package co.vellezo.offerwall.data

/**
 * A dotted version ("10", "8.1.0"), compared part by part as numbers; missing parts count as 0,
 * so "8.1" equals "8.1.0". A part that is no number counts as 0.
 */
class Version(version: String) : Comparable<Version> {
    private val parts: List<Int> = version.trim().split(".").map { it.trim().toIntOrNull() ?: 0 }

    override fun compareTo(other: Version): Int {
        val size = maxOf(parts.size, other.parts.size)
        for (i in 0 until size) {
            val a = parts.getOrElse(i) { 0 }
            val b = other.parts.getOrElse(i) { 0 }
            if (a != b) return a.compareTo(b)
        }
        return 0
    }

    override fun equals(other: Any?): Boolean = other is Version && compareTo(other) == 0

    override fun hashCode(): Int = parts.dropLastWhile { it == 0 }.hashCode()
}
