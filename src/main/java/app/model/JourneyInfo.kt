/*
 * Serializable pair of optional onboard and completion times, both null by default.
 */
package app.model

import java.io.Serializable
import java.util.Date

data class JourneyInfo(val onBoardDt: Date? = null, val completedDt: Date? = null) : Serializable
