/*
 * Pairs a trip id with a request type, both held as plain strings.
 */
package com.brisavik.newbike.data.model

data class SmartlockLockDto(val trip_id: String, val request_type: String)
