/*
 * Looks up a code's consent state; the first matching record wins, and the result is null when no
 * record matches.
 */
package app.home.promo

data class AgreementRecordContainer(val records: List<AgreementRecord>) {
    fun isAgreed(code: String): Agreement2? {
        return records.firstOrNull { it.code == code }?.agreed
    }
}
