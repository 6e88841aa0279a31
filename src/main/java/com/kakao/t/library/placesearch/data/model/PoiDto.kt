/*
 * Holds an optional list of guide points, each a coordinate pair with an optional type.
 */
package com.kakao.t.library.placesearch.data.model

data class PoiDto(
  val addinfoAll: AddInfoAll?
) {
  data class AddInfoAll(
    val guidePointList: List<GuidePoint>?
  )

  data class GuidePoint(
    val wgspointy: Double,
    val wgspointx: Double,
    val type: String?
  )
}
