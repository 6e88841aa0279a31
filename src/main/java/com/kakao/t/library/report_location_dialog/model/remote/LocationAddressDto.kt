/*
 * Carries one page of location results for a query, with paging counts.
 */
package com.kakao.t.library.report_location_dialog.model.remote

data class LocationAddressDto(
        val query: String,
        val pagesize: Int,
        val page: Int,
        val datas: Int,
        val pages: Int,
        val documents: List<LocationItem>
)
