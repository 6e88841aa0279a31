/*
 * Bundles one location report as plain strings: ids, address texts, query, place name, contact
 * details and comment.
 */
package com.kakao.t.library.report_location_dialog.model.remote

data class ReportLocationDto(
        val channel_id: String,
        val addr_id: String,
        val address: String,
        val related_address: String,
        val addr_detail: String,
        val query: String,
        val email: String,
        val place_name: String,
        val phone: String,
        val comment: String
)
