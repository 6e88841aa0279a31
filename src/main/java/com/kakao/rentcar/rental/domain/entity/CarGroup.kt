package com.kakao.rentcar.rental.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 차량 그룹
 *
 * @property id 차량 그룹 ID
 * @property name 차량 그룹 이름
 * @property representativeModelNames 대표 모델 명칭들
 * @property imageUrl 대표 차량 이미지 주소
 * @property minFare 최소 금액
 * @property maxFare 최대 금액
 * @property description 설명
 * @property tags 태그 (베스트 차량은 "BEST" 포함)
 */
@Parcelize
data class CarGroup(
    val id: String,
    val name: String,
    val representativeModelNames: String,
    val imageUrl: String?,
    val minFare: Long,
    val maxFare: Long?,
    val description: String?,
    val tags: List<String>?
) : Parcelable {
    /**
     * 베스트 차량인지 여부 ("BEST" 태그 포함)
     */
    val isBestCar: Boolean
        get() = tags?.contains("BEST") ?: false
}
