package com.kakao.taxi.model

/**
 * The history record only carries taxi number and model, so the taxi's id and card acceptance are
 * null. The driving legs and the dispatch result's status and type are also left null.
 */
fun HistoryTaxiCallV2.convertToTaxiCallV2(): TaxiCall {
    // The dispatch result's createdAt takes the record's dispatchCreatedAt, or its createdAt when
    // that is missing. A missing rideItem becomes RideItem.createDefaultItem(), so TaxiCall always
    // receives one.
    return TaxiCall(
            id = id,
            origin = origin,
            // The history record has no separate boarding place; the ride was boarded at its origin.
            boardingLocation = origin,
            destination = destination,
            returnTaxiOnly = returnTaxiOnly,
            status = toTaxiCallStatus(this.status),
            statusUpdatedAt = statusUpdatedAt,
            driver = driver,
            rating = rating,
            taxi = Taxi(id = null, number = taxiNumber, model = taxiModel, isCardAcceptable = null),
            driving = Driving(
                pickUpAt = pickupAt,
                dropOffAt = dropOffAt,
                distance = distance,
                originApproach = null,
                originArrive = null,
                originArrival = null,
                pickUp = null,
                dropOff = null),
            dispatchResult = DispatchResult(
                createdAt = dispatchCreatedAt ?: createdAt,
                status = null,
                type = null),
            createdAt = createdAt,
            referrer = referrer,
            order = order,
            bizGroup = bizGroup,
            reservation = reservation,
            bizInfo = bizInfo,
            isInappPayment = isInappPayment,
            driverRated = isRated,
            rideItem = this.rideItem ?: RideItem.createDefaultItem(),
            guest = guest,
            meter = meter,
            paymentMethod = paymentMethod,
            confirm = null,
            petsList = null,
            requirementMessage = null,
            boardingCount = null,
            dispatchPoolName = null,
            blueWaitOption = null,
            isMultiCall = null
    )
}
