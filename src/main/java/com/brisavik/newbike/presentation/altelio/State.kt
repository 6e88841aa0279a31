package com.brisavik.newbike.presentation.altelio

import M5.b_2
import M5.d0_2
import M5.u_2

data class State(
    val uploadAsync: b_2<Unit> = d0_2
) : u_2
