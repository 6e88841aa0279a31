/*
 * Three kinds, TEXT, IMAGE or UNKNOWN, with no attached data.
 */
package com.kakao.splyt.domain.model

enum class Type() {
    TEXT, IMAGE, UNKNOWN
}
