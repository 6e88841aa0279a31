package com.kakao.rentcar.sharing.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 파트너.
 *
 * @property id 파트너 ID
 * @property name 파트너 이름
 * @property contact 연락처
 */
@Parcelize
data class Partner(
    val id: String,
    val name: String,
    val contact: String
) : Parcelable
