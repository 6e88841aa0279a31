/*
 * Pairs a match flag with mask text; toString prefixes NowHere.
 */
package app.nowhere.model

data class SafeKeyword(
    val matched: Boolean,
    val maskText: String
) {
    override fun toString() = "NowHereSafeKeyword(matched=$matched, maskText=$maskText)"
}
