/*
 * Names the kinds of link target, including UNKNOWN.
 */
package com.kakao.rentcar.rental.domain.entity

enum class LinkUrlType {
    KAKAOT,

    /* 웹 브라우저 */
    WEBBROWSER,

    UNKNOWN
}
