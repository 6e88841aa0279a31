/*
 * Pairs an optional cancellation fare rule with a no-show type.
 */
package booking.cancellation

import app.model.FareRule

data class NoShowScene(val cancelFareRule: FareRule?, val noShowType: NoShowType = NoShowType.BY_DRIVER)
