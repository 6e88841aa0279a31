/*
 * Gson-mapped traffic split for an A/B experiment: bucket groups, variation order, allocation
 * percent and deploy percent.
 */
package com.kakao.tiara.ab.config

import app.tiara.abtest.PostProcessor
import com.google.gson.annotations.SerializedName

data class TrafficAllocation(
    @SerializedName("bucket_groups")
    private val bucketGroups: List<Int>,
    @SerializedName("variation_order")
    val variationOrder: List<String>,
    @SerializedName("allocation_percent")
    val allocationPercent: Int,
    @SerializedName("deploy_percent")
    val deployPercent: Int,
) : PostProcessor {

    /**
     * Stays null until postProcess runs, so reading bucketGroupSet before then gives null.
     */
    private var _bucketGroupSet: Set<Int>? = null
    val bucketGroupSet: Set<Int>? get() = _bucketGroupSet

    /**
     * Copies bucketGroups into a hash set for fast membership checks; calling it again rebuilds
     * the set from the same list.
     */
    override fun postProcess() {
        _bucketGroupSet = bucketGroups.toHashSet()
    }

}
