package app.favoriteplace

/**
 * The agreement the user still has to accept before device authentication; a null value means none
 * is pending.
 */
data class AgreementCode(val value: String?)
