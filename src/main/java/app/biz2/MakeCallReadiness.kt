/*
 * Result of a call-readiness check: Ready, or NotReady with an optional message.
 */
package app.biz2

sealed interface MakeCallReadiness {
    object Ready : MakeCallReadiness
    class NotReady(val errorMessage: String?) : MakeCallReadiness
}
