/*
 * Turns the adult, teen and child fare amounts into Fare2, field by field.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.Fare2

fun FareDto.toFare(): Fare2 {
    return Fare2(
        adult = adult,
        teen = teen,
        child = child
    )
}
