/*
 * Pairs a trip id with its status text in one immutable value.
 */
package com.brisavik.newbike.data.model

data class TripStatusVo(val id: String, val status: String)
