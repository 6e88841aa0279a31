/*
 * Converts CompositeParkingTicketAfterEnteringItem into ParkingTicketAfterEnteringItem, from the
 * Composite type to the parking type, which is the opposite direction to the ParkingLotDetail and
 * PackageOptions mappers. The item copies its identifiers and estimated price and maps each
 * available ticket through the Product overload.
 */
package app.parking.mapper

import parking.ParkingTicketAfterEnteringItem
import parking2.CompositeParkingTicketAfterEnteringItem

/**
 * availableParkingTickets keeps its order, and an empty list yields an item with no tickets.
 */
internal fun CompositeParkingTicketAfterEnteringItem.toParking(): ParkingTicketAfterEnteringItem {
    return ParkingTicketAfterEnteringItem(
            inOutLogId = this.inOutLogId,
            pickId = this.pickId,
            carId = this.carId,
            parkingLotId = this.parkingLotId,
            estimatedPrice = this.estimatedPrice,
            availableParkingTickets = this.availableParkingTickets.map { it.toParking() },
        )
}

/**
 * Each Product is copied field by field.
 */
internal fun CompositeParkingTicketAfterEnteringItem.Product.toParking(): ParkingTicketAfterEnteringItem.Product {
    return ParkingTicketAfterEnteringItem.Product(
            id = this.id,
            linkId = this.linkId,
            title = this.title,
            price = this.price,
            originPrice = this.originPrice,
            availableUsingDateTime = this.availableUsingDateTime,
            type = when (this.type) {
                // TicketType constants map by name. With no else branch, a new constant in the
                // Composite enum must be added here before this compiles.
                CompositeParkingTicketAfterEnteringItem.Product.TicketType.NONE -> ParkingTicketAfterEnteringItem.Product.TicketType.NONE
                CompositeParkingTicketAfterEnteringItem.Product.TicketType.DAILY_TICKET -> ParkingTicketAfterEnteringItem.Product.TicketType.DAILY_TICKET
                CompositeParkingTicketAfterEnteringItem.Product.TicketType.SINGLE_SEASON_TICKET -> ParkingTicketAfterEnteringItem.Product.TicketType.SINGLE_SEASON_TICKET
                CompositeParkingTicketAfterEnteringItem.Product.TicketType.REGULAR_SEASON_TICKET -> ParkingTicketAfterEnteringItem.Product.TicketType.REGULAR_SEASON_TICKET
            },
            isSoldOut = this.isSoldOut,
            canBuyAfterEntering = this.canBuyAfterEntering,
        )
}
