/*
 * Models one experiment read from the datafile by Gson. After parsing, postProcess writes this
 * experiment's key into each variation and indexes the variations by their own key. It then
 * rejects data that lacks a status or a winner.
 */
package com.kakao.tiara.ab.config

import app.tiara.abtest.ExperimentStatus
import app.tiara.abtest.ExperimentTarget
import app.tiara.abtest.PostProcessor
import com.google.gson.annotations.SerializedName
import com.kakao.tiara.ab.error.exception.InvalidDatafileFormatException

data class Experiment(
    val id: String,
    val key: String,
    @SerializedName("id_type") val idType: String,
    val status: ExperimentStatus,
    val winner: String,
    @SerializedName("winner_type") val winnerType: ExperimentTarget?,
    val whitelist: Map<String, String>,
    @SerializedName("traffic_allocation") val trafficAllocation: TrafficAllocation,
    val variations: List<Variation>
) : PostProcessor {
    /**
     * Stays null until postProcess runs; if two variations share a key, the later one wins.
     */
    var variationMap: Map<String, Variation>? = null
        private set

    override fun postProcess() {
        // Each Variation is changed in place, so the objects in variations and in variationMap are
        // the same instances.
        this.variationMap = this.variations.map {
            it.experimentKey = this@Experiment.key

            it
        }.associateBy { it.key }

        // Gson may leave non-null fields unset when the datafile lacks them
        if (this.status == null) {
            // variationMap is already built when these checks throw, and the exception leaves
            // through the Gson read call.
            throw InvalidDatafileFormatException("status is null")
        }
        if (this.winner == null) {
            throw InvalidDatafileFormatException("winner is null")
        }
    }
}
