/*
 * Top-level datafile model; postProcess indexes experiments by key. When read through
 * PostProcessingAdapter, each nested Experiment is post-processed before this runs.
 */
package com.kakao.tiara.ab.config

import app.tiara.abtest.PostProcessor
import com.google.gson.annotations.SerializedName
import java.util.Date

data class TiaraABConfig(
    val id: String,
    @SerializedName("service_id") val serviceId: String,
    val version: String,
    val revision: String,
    @SerializedName("updated_at") val updatedAt: Date,
    val experiments: List<Experiment>
) : PostProcessor {
    /**
     * Stays null until postProcess runs; if two experiments share a key, the later one wins.
     */
    var experimentMap: Map<String, Experiment>? = null
        private set

    override fun postProcess() {
        this.experimentMap = this.experiments.associateBy { it.key }
    }
}
