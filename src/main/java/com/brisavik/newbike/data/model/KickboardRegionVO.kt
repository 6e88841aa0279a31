/*
 * Holds three boundary sets, each a triple-nested list of doubles.
 */
package com.brisavik.newbike.data.model

data class KickboardRegionVO(
    val paid_out_bound: List<List<List<Double>>>,
    val exterior: List<List<List<Double>>>,
    val interior: List<List<List<Double>>>,
)
