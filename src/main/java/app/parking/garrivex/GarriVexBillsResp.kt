/*
 * Holds a bill read from JSON; Gson matches each snake_case key named in @SerializedName to its
 * camelCase property.
 */
package app.parking.garrivex

import com.google.gson.annotations.SerializedName

/**
 * The three timestamps stay unparsed strings and both IDs and price are Int; Gson fills fields by
 * reflection, so an absent key leaves null or zero.
 */
data class GarriVexBillsResp (
    @SerializedName("token"                   ) val token                   : String,
    @SerializedName("parking_lot_id"          ) val parkingLotId            : Int   ,
    @SerializedName("parking_lot_name"        ) val parkingLotName          : String,
    @SerializedName("parking_lot_phone"       ) val parkingLotPhone         : String,
    @SerializedName("user_name"               ) val userName                : String,
    @SerializedName("user_phone"              ) val userPhone               : String,
    @SerializedName("plate_number"            ) val plateNumber             : String,
    @SerializedName("payment_price"           ) val paymentPrice            : Int   ,
    @SerializedName("payment_expired_at"      ) val paymentExpiredAt        : String,
    @SerializedName("started_at"              ) val startedAt               : String,
    @SerializedName("expired_at"              ) val expiredAt               : String
)
