/*
 * Two callbacks with no arguments, signalling that the offerwall opened or closed.
 */
package app.offerwall

interface OfferwallStateListener {
    fun offerwallOpen()
    fun offerwallClosed()
}
