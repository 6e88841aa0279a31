/*
 * Carries a single station_id string, with data class equality and copy.
 */
package com.kakao.rentcar.sharing.data.entity

data class UpdateFenteViaDTO(
        val station_id: String
)
