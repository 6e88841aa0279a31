/*
 * Lists three link kinds: KAKAOT, WEBBROWSER and UNKNOWN.
 */
package com.kakao.rentcar.domain.entity

enum class LinkUrlType {
    KAKAOT,
    WEBBROWSER,
    UNKNOWN
}
