/*
 * Converts a ParkingLotDetail and its nested parts into their CompositeParkingLotDetail
 * counterparts. The top-level function maps the lists of tags, products and visit discounts
 * element by element. It hands single parts such as price, support and stand-by status to their
 * own toParking overloads. Enum fields are translated constant by constant with when expressions,
 * and the stand-by status is translated by subtype.
 */
package app.parking.mapper

import parking2.CompositeParkingLotDetail
import parking2.CompositeGarriVexWaiting
import parking7.ParkingLotDetail

/**
 * tags and products are required lists that keep their order and size. visitDiscounts may be null
 * and then stays null rather than becoming empty. The other fields are passed through unchanged.
 */
internal fun ParkingLotDetail.toParking(): CompositeParkingLotDetail {
    return CompositeParkingLotDetail(
            id = this.id,
            name = this.name,
            tags = this.tags.map { it.toParking() },
            price = this.price.toParking(),
            imageUrl = this.imageUrl,
            products = this.products.map { it.toParking() },
            support = this.support.toParking(),
            afterEntering = this.afterEntering,
            suggestText = this.suggestText,
            visitDiscounts = this.visitDiscounts?.map { it.toParking() }
        )
}

/**
 * standBy is nullable, so a product without a stand-by status gets null instead of a
 * WaitingStatus.
 */
internal fun ParkingLotDetail.Product.toParking(): CompositeParkingLotDetail.Product {
    return CompositeParkingLotDetail.Product(
            id = this.id,
            linkId = this.linkId,
            title = this.title,
            price = this.price,
            availableUsingDateTime = this.availableUsingDateTime,
            type = when (this.type) {
                // Each TicketType constant maps to the constant of the same name. This when
                // expression has no else branch, so it must list every constant, and adding one to
                // ParkingLotDetail.TicketType stops compilation here until it is mapped.
                ParkingLotDetail.TicketType.NONE -> CompositeParkingLotDetail.TicketType.NONE
                ParkingLotDetail.TicketType.DAILY_TICKET -> CompositeParkingLotDetail.TicketType.DAILY_TICKET
                ParkingLotDetail.TicketType.SINGLE_SEASON_TICKET -> CompositeParkingLotDetail.TicketType.SINGLE_SEASON_TICKET
                ParkingLotDetail.TicketType.REGULAR_SEASON_TICKET -> CompositeParkingLotDetail.TicketType.REGULAR_SEASON_TICKET
            },
            originPrice = this.originPrice,
            isSoldOut = this.isSoldOut,
            tags = this.tags,
            description = this.description,
            standBy = this.standBy?.toParking(),
            suggest = this.suggest,
            canBuyAfterEntering = this.canBuyAfterEntering,
        )
}

internal fun ParkingLotDetail.Tag.toParking(): CompositeParkingLotDetail.Tag {
    return CompositeParkingLotDetail.Tag(
            text = this.text,
            type = when (this.type) {
                // TagType is mapped by name the same way, T to T and DIM to DIM, and a new
                // constant must be added here too.
                ParkingLotDetail.TagType.T -> CompositeParkingLotDetail.TagType.T
                ParkingLotDetail.TagType.DIM -> CompositeParkingLotDetail.TagType.DIM
            },
        )
}

internal fun ParkingLotDetail.Price.toParking(): CompositeParkingLotDetail.Price {
    return CompositeParkingLotDetail.Price(
            pricePer1Hour = this.pricePer1Hour,
            operatingStartTime = this.operatingStartTime,
            operatingEndTime = this.operatingEndTime,
            monthlyPrice = this.monthlyPrice,
        )
}

internal fun ParkingLotDetail.Support.toParking(): CompositeParkingLotDetail.Support {
    return CompositeParkingLotDetail.Support(
            pass = this.pass,
            ticket = this.ticket,
        )
}

/**
 * The visit discount fields, including cid and condition, are copied as they are, with no checks
 * or conversion.
 */
internal fun ParkingLotDetail.VisitDiscount.toParking(): CompositeParkingLotDetail.VisitDiscount {
    return CompositeParkingLotDetail.VisitDiscount(
            cid = this.cid,
            name = this.name,
            condition = this.condition,
            discount = this.discount,
            imageUrl = this.imageUrl,
        )
}

/**
 * Only WaitingRegistered carries data, copied field by field into CompositeGarriVexWaiting.
 * The other two map to data-free statuses. There is no else branch, so a new StandByStatus subtype
 * must be handled here.
 */
internal fun ParkingLotDetail.StandByStatus.toParking(): CompositeParkingLotDetail.WaitingStatus {
    return when (this) {
        is ParkingLotDetail.StandByStatus.WaitingRegistered -> CompositeParkingLotDetail.WaitingStatus.WaitingRegistered(
            CompositeGarriVexWaiting(
                id = this.waitingInfo.id,
                ticketName = this.waitingInfo.ticketName,
                parkingLotId = this.waitingInfo.parkingLotId,
                garriVexItemId = this.waitingInfo.garriVexItemId,
                createdAt = this.waitingInfo.createdAt,
                parkingLotName = this.waitingInfo.parkingLotName,
            )
        )
        is ParkingLotDetail.StandByStatus.WaitingAvailable -> CompositeParkingLotDetail.WaitingStatus.WaitingAvailable
        is ParkingLotDetail.StandByStatus.NeedCheck -> CompositeParkingLotDetail.WaitingStatus.NeedCheck
    }
}
