/*
 * A Serializable record of a ride cancellation, holding the actor, the statuses before and after,
 * the time, the reason and an optional billing error.
 */
package app.model

import app.booking.model.BillingError
import java.io.Serializable
import java.util.Date

data class Canceled(
    val canceledBy: CancelActor,
    val prevStatus: RideStatus,
    val status: RideStatus,
    val createdAt: Date,
    val reason: String,
    val billingError: BillingError?
) : Serializable
