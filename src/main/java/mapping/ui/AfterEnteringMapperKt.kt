/*
 * Converts a parking lot detail product into the after-entering ticket model, copying each field
 * one to one and translating the ticket type from the source type to the target model's own ticket
 * type.
 */
package mapping.ui

import parking.ParkingTicketAfterEnteringItem
import parking7.ParkingLotDetail

internal fun ParkingLotDetail.Product.toAfterEnteringModel(): ParkingTicketAfterEnteringItem.Product =
    ParkingTicketAfterEnteringItem.Product(
        id = this.id,
        linkId = this.linkId,
        title = this.title,
        price = this.price,
        originPrice = this.originPrice,
        availableUsingDateTime = this.availableUsingDateTime,
        type = when (this.type) {
            // This when is an expression with no else branch, so every source ticket type needs a
            // branch here; a new source type will not compile until one is added.
            ParkingLotDetail.TicketType.NONE -> ParkingTicketAfterEnteringItem.Product.TicketType.NONE
            ParkingLotDetail.TicketType.DAILY_TICKET -> ParkingTicketAfterEnteringItem.Product.TicketType.DAILY_TICKET
            ParkingLotDetail.TicketType.SINGLE_SEASON_TICKET -> ParkingTicketAfterEnteringItem.Product.TicketType.SINGLE_SEASON_TICKET
            ParkingLotDetail.TicketType.REGULAR_SEASON_TICKET -> ParkingTicketAfterEnteringItem.Product.TicketType.REGULAR_SEASON_TICKET
        },
        isSoldOut = this.isSoldOut,
        canBuyAfterEntering = this.canBuyAfterEntering
    )
