package app.parking9

import parking.ParkingLotDetailResp
import parking7.ParkingLotDetail

/**
 * Maps the parking-lot detail response to the domain model. A product on stand-by still needs a
 * check of the user's waiting registration, so it starts as NeedCheck.
 */
object ParkingLotMapper {

    /**
     * Null tags and products become empty lists, but null visitDiscounts stays null. The support
     * flags and afterEntering are true only when the response says true; null gives false.
     */
    fun toDomain(resp: ParkingLotDetailResp): ParkingLotDetail = ParkingLotDetail(
        id = resp.id,
        name = resp.name,
        tags = resp.tags.orEmpty().map { ParkingLotDetail.Tag(it.text, ParkingLotDetail.TagType.from(it.type)) },
        price = resp.price.let {
            // let only names the price here. There is no null check, so the response's price is
            // used as given.
            ParkingLotDetail.Price(it.pricePer1Hour, it.operatingStartTime, it.operatingEndTime, it.monthlyPrice)
        },
        imageUrl = resp.imageUrl,
        products = resp.products.orEmpty().map { toDomain(it) },
        support = ParkingLotDetail.Support(resp.support?.pass == true, resp.support?.ticket == true),
        afterEntering = resp.afterEntering == true,
        suggestText = resp.suggestText,
        visitDiscounts = resp.visitDiscounts?.map { toDomain(it) },
    )

    /**
     * standBy true gives NeedCheck. False or null gives null rather than a status.
     */
    fun toDomain(resp: ParkingLotDetailResp.Product): ParkingLotDetail.Product = ParkingLotDetail.Product(
        id = resp.id,
        linkId = resp.linkId,
        title = resp.title,
        price = resp.price,
        availableUsingDateTime = resp.availableUsingDateTime,
        type = ParkingLotDetail.TicketType.from(resp.type),
        originPrice = resp.originPrice,
        isSoldOut = resp.isSoldOut,
        tags = resp.tags.orEmpty(),
        description = resp.description,
        standBy = if (resp.standBy == true) ParkingLotDetail.StandByStatus.NeedCheck else null,
        suggest = resp.suggest,
        canBuyAfterEntering = resp.canBuyAfterEntering,
    )

    /**
     * Copies the discount's five fields in order, with no defaults or null handling.
     */
    fun toDomain(resp: ParkingLotDetailResp.VisitDiscount): ParkingLotDetail.VisitDiscount =
        ParkingLotDetail.VisitDiscount(resp.cid, resp.name, resp.condition, resp.discount, resp.imageUrl)
}
