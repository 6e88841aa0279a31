package com.kakao.logistics.domain.model.conv

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 편의점 배송 주소
 * [selectedConvStore] 선택된 편의점
 * [name] 받는분
 * [phone] 연락처
 */
@Parcelize
data class ConvAddress(
    val selectedConvStore: ConvStore? = null,
    val name: String? = null,
    val phone: String? = null
) : Parcelable
