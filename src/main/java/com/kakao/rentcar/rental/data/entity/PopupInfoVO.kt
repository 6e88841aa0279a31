/*
 * Holds popup data with every field nullable; LinkVO pairs a name with a URL.
 */
package com.kakao.rentcar.rental.data.entity

data class PopupInfoVO(val button_type: String?, val button_text: String?, val title: String?, val contents: List<String>?, val link: LinkVO?) {
    data class LinkVO(val name: String, val url: String)
}
