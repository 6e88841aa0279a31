/*
 * Holds an origin, a destination, car details and an optional comment as one Parcelable value, so
 * the whole set can be passed between Android components.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConsignCallProperty(
    val origin: OriginDestinationProperty,
    val destination: OriginDestinationProperty,
    val car: CarProperty,
    val comment: String?
) : Parcelable
