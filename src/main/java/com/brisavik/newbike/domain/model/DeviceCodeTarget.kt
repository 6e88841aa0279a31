/*
 * Tells which of two flows, trip creation or user report, a device code is for.
 */
package com.brisavik.newbike.domain.model

enum class DeviceCodeTarget {
	CREATE_TRIP,
	USER_REPORT
}
