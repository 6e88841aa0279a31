/*
 * Holds two nullable zone-aware timestamps for beep availability, either possibly absent.
 */
package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

data class BeepStateVO(
    val beep_available_dt: ZonedDateTime?,
    val beep_prohibited_end_dt: ZonedDateTime?
)
