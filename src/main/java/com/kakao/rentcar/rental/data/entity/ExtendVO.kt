/*
 * Converts this payload into the domain Extend type: toExtend maps each nested InfoVO through
 * toInfo and passes the other three fields through unchanged, in the same order.
 */
package com.kakao.rentcar.rental.data.entity

import com.kakao.rentcar.rental.domain.entity.Extend

data class ExtendVO (
    val is_able: Boolean,
    val extensions: List<InfoVO>?,
    val unable_error_code: Int?,
    val error_message: String?
){
    fun toExtend(): Extend
    {
        // A null extensions list stays null rather than becoming empty.
        val extensionsList = extensions?.map { it.toInfo() }
        return Extend(is_able, extensionsList, unable_error_code, error_message)
    }

    data class InfoVO (
        val dropoff_datetime: String,
        val hour: Int,
        val price: Int
    )
    {
        fun toInfo(): Extend.Info
        {
            return Extend.Info(dropoff_datetime, hour, price)
        }
    }
}
