package com.kakao.taxi.model

/**
 * The history record only carries taxi number and model, so the taxi's driver and shape are null.
 * Route, road and fare breakdowns are also left null.
 */
fun HistoryTaxiCallV2.convertToTaxiCallV2(): TaxiCall {
    // dispatchedAt takes the record's createdAt. A missing rideItem becomes
    // RideItem.createDefaultItem(), so TaxiCall always receives one.
    return TaxiCall(
            id,
            origin,
            destination,
            returnTaxiOnly,
            status = toTaxiCallStatus(this.status),
            statusUpdatedAt = statusUpdatedAt,
            driver = driver,
            rating = rating,
            taxi = Taxi(driver = null, number = taxiNumber, model = taxiModel, shape = null),
            driving = Driving(
                pickupAt = pickupAt,
                dropOffAt = dropOffAt,
                distance = distance,
                route = null,
                road = null,
                faresAfterPickup = null,
                faresAfterDropOff = null,
                faresAfterMaximum = null),
            dispatchResult = DispatchResult(
                dispatchedAt = createdAt,
                canceledAt = null,
                passedAt = null),
            createdAt = createdAt,
            referrer = referrer,
            order = order,
            bizGroup = bizGroup,
            reservation = reservation,
            bizInfo = bizInfo,
            isInappPayment = isInappPayment,
            isRated = isRated,
            rideItem = this.rideItem ?: RideItem.createDefaultItem(),
            guest = guest,
            meter = meter,
            paymentMethod = paymentMethod,
            null,
            null
    )
}
