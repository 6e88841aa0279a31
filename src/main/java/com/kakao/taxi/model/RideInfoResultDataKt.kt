/*
 * Provides factory functions that each return a fresh lambda combining separately produced ride,
 * commission and surge-price values into one RideInfoResultData or RideInfoSurgeData. Each
 * lambda's parameters are typed t1 to tn, so it can serve as a combiner for several sources.
 * Fields a lambda does not set fall back to the constructor defaults. Several parameters share a
 * type, so the argument order decides which field gets each value, and the compiler cannot catch a
 * swap.
 */
package com.kakao.taxi.model

/**
 * Fills only the base ride item and commission; every surge and rent field keeps its default.
 */
fun defaultZipper(): (t1: TaxiMultiRouteRideItem, t2: MultiPlatformCommission) -> RideInfoResultData =
    { taxiMultiRouteRideItem, multiPlatformCommission ->
        RideInfoResultData(
            multiTaxiMultiRouteRideItem = taxiMultiRouteRideItem,
            multiPlatformCommission = multiPlatformCommission
        )
    }

/**
 * Same signature as reservationSurgeZipper; the two differ only in which price slot receives t2,
 * which here is the normal surge price.
 */
fun normalSurgeZipper(): (
    t1: MultiPlatformCommission,
    t2: MultiSurgeRideItemPrice,
) -> RideInfoSurgeData =
    { multiPlatformCommission: MultiPlatformCommission, multiSurgeRideItemPrice: MultiSurgeRideItemPrice ->
        RideInfoSurgeData(
            multiPlatformCommission = multiPlatformCommission,
            multiSurgeRideItemPrice = multiSurgeRideItemPrice,
            multiSurgeReservationRideItemPrice = null
        )
    }

/**
 * Puts t2 into the reservation slot and explicitly nulls the normal surge price.
 */
fun reservationSurgeZipper(): (
    t1: MultiPlatformCommission,
    t2: MultiSurgeRideItemPrice,
) -> RideInfoSurgeData =
    { multiPlatformCommission: MultiPlatformCommission, multiSurgeReservationRideItemPrice: MultiSurgeRideItemPrice ->
        RideInfoSurgeData(
            multiPlatformCommission = multiPlatformCommission,
            multiSurgeRideItemPrice = null,
            multiSurgeReservationRideItemPrice = multiSurgeReservationRideItemPrice
        )
    }

/**
 * t2 is the normal price and t3 the reservation price; passing them in the other order still
 * compiles.
 */
fun allSurgeZipper(): (
    t1: MultiPlatformCommission,
    t2: MultiSurgeRideItemPrice,
    t3: MultiSurgeRideItemPrice,
) -> RideInfoSurgeData =
    { multiPlatformCommission, multiSurgeRideItemPrice, multiSurgeReservationRideItemPrice ->
        RideInfoSurgeData(
            multiPlatformCommission = multiPlatformCommission,
            multiSurgeRideItemPrice = multiSurgeRideItemPrice,
            multiSurgeReservationRideItemPrice = multiSurgeReservationRideItemPrice
        )
    }

/**
 * The only factory that sets all six fields; the two rent items may be null and are passed through
 * unchanged.
 */
fun zipperAll(): (
    t1: TaxiMultiRouteRideItem,
    t2: TaxiMultiRouteRideItem?,
    t3: TaxiMultiRouteRideItem?,
    t4: MultiPlatformCommission,
    t5: MultiSurgeRideItemPrice,
    t6: MultiSurgeRideItemPrice,
) -> RideInfoResultData =
    { taxiMultiRouteRideItem, standardTaxiMultiRouteRentRideItem, largeTaxiMultiRouteRentRideItem, multiPlatformCommission, multiSurgeRideItemPrice, multiSurgeReservationRideItemPrice ->
        RideInfoResultData(
            multiTaxiMultiRouteRideItem = taxiMultiRouteRideItem,
            standardTaxiMultiRouteRentRideItem = standardTaxiMultiRouteRentRideItem,
            largeTaxiMultiRouteRentRideItem = largeTaxiMultiRouteRentRideItem,
            multiPlatformCommission = multiPlatformCommission,
            multiSurgeRideItemPrice = multiSurgeRideItemPrice,
            multiSurgeReservationRideItemPrice = multiSurgeReservationRideItemPrice
        )
    }

/**
 * The second ride item goes to the large rent slot, and the price goes to multiSurgeRideItemPrice;
 * the standard rent and reservation price keep their defaults.
 */
fun zipperContainReservationSurge(): (
    t1: TaxiMultiRouteRideItem,
    t2: TaxiMultiRouteRideItem,
    t3: MultiPlatformCommission,
    t4: MultiSurgeRideItemPrice,
) -> RideInfoResultData =
    { taxiMultiRouteRideItem, taxiMultiRouteRentRideItem, multiPlatformCommission, multiSurgeRideItemPrice ->
        RideInfoResultData(
            multiTaxiMultiRouteRideItem = taxiMultiRouteRideItem,
            largeTaxiMultiRouteRentRideItem = taxiMultiRouteRentRideItem,
            multiPlatformCommission = multiPlatformCommission,
            multiSurgeRideItemPrice = multiSurgeRideItemPrice
        )
    }

/**
 * Like defaultZipper, but it also carries the normal surge price.
 */
fun zipperContainSurge(): (
    t1: TaxiMultiRouteRideItem,
    t2: MultiPlatformCommission,
    t3: MultiSurgeRideItemPrice,
) -> RideInfoResultData =
    { taxiMultiRouteRideItem, multiPlatformCommission, multiSurgeRideItemPrice ->
        RideInfoResultData(
            multiTaxiMultiRouteRideItem = taxiMultiRouteRideItem,
            multiPlatformCommission = multiPlatformCommission,
            multiSurgeRideItemPrice = multiSurgeRideItemPrice
        )
    }

/**
 * t5 fills the reservation price field, so multiSurgeRideItemPrice keeps its default.
 */
fun zipperReservation(): (
    t1: TaxiMultiRouteRideItem,
    t2: TaxiMultiRouteRideItem?,
    t3: TaxiMultiRouteRideItem?,
    t4: MultiPlatformCommission,
    t5: MultiSurgeRideItemPrice,
) -> RideInfoResultData =
    { taxiMultiRouteRideItem, standardTaxiMultiRouteRentRideItem, largeTaxiMultiRouteRentRideItem, multiPlatformCommission, multiSurgeRideItemPrice ->
        RideInfoResultData(
            multiTaxiMultiRouteRideItem = taxiMultiRouteRideItem,
            standardTaxiMultiRouteRentRideItem = standardTaxiMultiRouteRentRideItem,
            largeTaxiMultiRouteRentRideItem = largeTaxiMultiRouteRentRideItem,
            multiPlatformCommission = multiPlatformCommission,
            multiSurgeReservationRideItemPrice = multiSurgeRideItemPrice
        )
    }
