/*
 * Bundles a call, optional estimate, recommended fare, optional uuid and byUser flag (default
 * false); toString prints them as ShowRetryFragment.
 */
package app.dispatch

import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.FareInfo

data class RetryFragmentParams(
    val call: ConsignCall,
    val estimation: FareInfo?,
    val recommendFare: Int,
    val uuid: String?,
    val byUser: Boolean = false
) {
    override fun toString(): String =
        "ShowRetryFragment(call=$call, estimation=$estimation, recommendFare=$recommendFare, uuid=$uuid, byUser=$byUser)"
}
