/*
 * Defines the fixed set of car tags, which holds one constant, BEST.
 */
package com.kakao.rentcar.rental.domain.entity

enum class CarTag {
    BEST,
    ;
}
