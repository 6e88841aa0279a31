/*
 * Describes a popup with an optional typed button, button text, link, title and content lines, all
 * nullable, and parcels it together with its nested link. SHUTTLE is the one button type, and the
 * companion builds a sample shuttle popup.
 */
package com.kakao.rentcar.rental.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PopupInfo(
    val buttonType: Type?,
    val buttonText: String?,
    val link: Link?,
    val title: String?,
    val contents: List<String>?
) : Parcelable {

    enum class Type {

        SHUTTLE

    }

    companion object {
        /**
         * A getter, so each read builds a new instance, filling only the button and link and
         * leaving title and contents null.
         */
        val dummy: PopupInfo
            get() = PopupInfo(
                Type.SHUTTLE,
                "제주공항에서 업체까지 셔틀 제공",
                Link("셔틀 위치 자세히 보기", "https://service.dev.example/rentcar/manual/"),
                null,
                null
            )
    }

    /**
     * Carries its own Parcelize because it is a parcelled field of PopupInfo.
     */
    @Parcelize
    data class Link(
        val name: String,
        val url: String
    ) : Parcelable
}
