/*
 * Gives a nullable code string its own distinct type, inlined where possible.
 */
package app.favoriteplace

@JvmInline
value class AgreementShowingAtCode(val code: String?)
