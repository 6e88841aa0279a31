/*
 * Defines the closed set of navigation targets a screen dispatcher can receive, each a data class
 * carrying the shared referrer and unique strings plus whatever identifiers that target needs.
 * Because the interface is sealed, a `when` over DispatchAction can be exhaustive without an else
 * branch, and adding a case makes every such `when` fail to compile until it is handled.
 */
package com.brisavik.newbike.presentation.screendispatcher

import com.brisavik.newbike.domain.model.Location

/**
 * Every case overrides both properties as constructor parameters, so referrer and unique can be
 * read from any action without casting.
 */
sealed interface DispatchAction {
    val referrer: String?
    val unique: String?

    data class GoToHomeScreenAction(
        override val referrer: String?,
        override val unique: String?,
        val centerLocation: Location? = null,
        val partnerCode: String? = null,
        val deviceType: String? = null,
        val pageNotFound: Boolean = false,
    ) : DispatchAction

    /**
     * This case, like reservation and AlteLio, requires a non-null tripId; GoToMalfunction is the
     * only case whose tripId is nullable.
     */
    data class GoToRidingScreenAction(
        override val referrer: String?,
        override val unique: String?,
        val tripId: String
    ) : DispatchAction

    data class GoToReservationScreenAction(
        override val referrer: String?,
        override val unique: String?,
        val tripId: String
    ) : DispatchAction

    data class GoToAlteLioScreenAction(
        override val referrer: String?,
        override val unique: String?,
        val tripId: String
    ) : DispatchAction

    /**
     * All three identifiers are nullable, so this action can be built with any subset of them
     * present.
     */
    data class GoToMalfunction(
        override val referrer: String?,
        override val unique: String?,
        val partner: String?,
        val deviceCode: String?,
        val tripId: String?,
    ) : DispatchAction

    /**
     * The four subscription cases share this shape with a non-null userPassId, and only their type
     * tells them apart.
     */
    data class GoToSubscriptionPass(
        override val referrer: String?,
        override val unique: String?,
        val userPassId: String
    ) : DispatchAction

    data class GoToPurchasePassScreenAction(
        override val referrer: String?,
        override val unique: String?,
        val passId: String,
    ) : DispatchAction

    /**
     * Carries nothing beyond the two shared properties.
     */
    data class GoToMyPassScreenAction(
        override val referrer: String?,
        override val unique: String?,
    ) : DispatchAction

    /**
     * pageNotFound defaults to false here, matching GoToHomeScreenAction.
     */
    data class GoToPassHomeScreenAction(
        override val referrer: String?,
        override val unique: String?,
        val pageNotFound: Boolean = false
    ) : DispatchAction

    data class GoToSubscriptionPaymentChange(
        override val referrer: String?,
        override val unique: String?,
        val userPassId: String
    ) : DispatchAction

    data class GoToSubscriptionRestart(
        override val referrer: String?,
        override val unique: String?,
        val userPassId: String
    ) : DispatchAction

    data class GoToSubscriptionManagement(
        override val referrer: String?,
        override val unique: String?,
        val userPassId: String
    ) : DispatchAction
}
