/*
 * Pairs an access_key with a list of Info records.
 */
package com.brisavik.newbike.data.model

data class KageReportPhotoVO(
    val access_key: String,
    val info: List<Info>,
) {
    /**
     * Every field is nullable, so callers must handle absent values.
     */
    data class Info(
        val t : String?,
        val orgname : String?,
        val w : Int?,
        val ext : String?,
        val h : Int?,
        val filename : String?,
        val size : Long?,
        val ori : Int?,
    )
}
