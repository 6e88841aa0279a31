package com.brisavik.newbike.presentation.complete.complete

import M5.b_2
import M5.d0_2
import M5.u_2
import com.brisavik.newbike.domain.model.FareMessage
import com.brisavik.newbike.domain.model.Record

/**
 * Both results hold d0_2 until their requests update them.
 */
data class State(
    val recordAsync: b_2<Record> = d0_2,
    val fareMessagesAsync: b_2<List<FareMessage>> = d0_2
) : u_2
