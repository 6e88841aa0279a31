/*
 * Holds one search's product list plus optional base time, origin/destination codes and banner,
 * and exposes filtered views by card type. Each view getter re-filters productResultList on every
 * access, keeping the original order. An empty list gives four empty views.
 */
package app.ride

import app.nowhere3.NowHereSupportBanner
import java.time.ZonedDateTime

/**
 * @param standardTime: 통합검색 기준일시
 * @param productResultList: 운영상품 목록
 * @param originDestinationHCodes: 출발/도착지 H 코드
 */
data class BelveRoResult(
  val standardTime: ZonedDateTime? = null,
  val resultDistanceType: ResultDistanceType,
  val productResultList: List<RideProduct>,
  val originDestinationHCodes: OriginDestinationHCodes? = null,
  val nowHereSupportBanner: NowHereSupportBanner? = null,
) {
  /**
   * Each product falls into at most one view because each getter matches a single cardType.
   * Products with any other cardType appear only in productResultList.
   */
  val destinationRecommendResultList: List<RideProduct>
    get() = productResultList.filter {
      it.cardType == RideProduct.CardType.POI_RECOMMEND
    }

  val futureTravelProductResultList: List<RideProduct>
    get() = productResultList.filter {
      it.cardType == RideProduct.CardType.RESERVATION_FUTURE_TRAVEL
    }

  val onDemandProductResultList: List<RideProduct>
    get() = productResultList.filter {
      it.cardType == RideProduct.CardType.ONDEMAND_NORMAL
    }

  val reservationProductResultList: List<RideProduct>
    get() = productResultList.filter {
      it.cardType == RideProduct.CardType.RESERVATION_NORMAL
    }

  enum class ResultDistanceType {
    SHORT_DISTANCE,
    LONG_DISTANCE,
  }
}
