/*
 * Lists destination kinds; the mapper matches uppercased type text to constant names.
 */
package com.kakao.parking.data.model

enum class DestinationType(val string: String) {
    OFFICE("office"),
    RECENTLY("recently"),
    KEYWORD("keyword")
}
