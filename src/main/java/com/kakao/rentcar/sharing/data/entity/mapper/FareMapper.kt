/*
 * Maps a FareVO to the domain Fare used for estimates, replacing a null discount_comments with an
 * empty list.
 */
package com.kakao.rentcar.sharing.data.entity.mapper

import com.kakao.rentcar.sharing.data.entity.FareVO
import com.kakao.rentcar.sharing.domain.entity.Fare

fun FareVO.toEstimateFare() = Fare(
    fare = this.fare,
    minutes = this.minutes,
    surgingRate = this.surging_rate,
    discountComments = this.discount_comments ?: emptyList(),
    fareGuideUrl = this.fare_guide_url,
)
