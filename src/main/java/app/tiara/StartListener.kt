/*
 * Receives the A/B test client once a factory finishes building it.
 */
package app.tiara

import abtest.client.AbTestClient

interface StartListener {
    fun onStart(tiaraAB: AbTestClient?)
}
