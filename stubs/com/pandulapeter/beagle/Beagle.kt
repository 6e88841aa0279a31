// Stand-in for the Beagle debug-drawer library (com.pandulapeter.beagle, io.github.pandulapeter.beagle),
// which no registry of this build serves. It holds only the member the settings screen calls:
// show() opens the drawer; this build has no drawer, so nothing is shown and it answers false.
package com.pandulapeter.beagle

object Beagle {
    fun show(): Boolean = false
}
