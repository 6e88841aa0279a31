/*
 * Nullable dates for when beeping becomes available and when the prohibited beep time ends.
 */
package com.kakao.bike.model.api

import java.util.Date

data class BeepMeta(val beep_available_dt: Date?,
                    val beep_prohibited_time_end_dt: Date?
)
