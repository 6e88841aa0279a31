package com.kakao.korail.push

import ce0.b0_2
import pf.c_2

/**
 * Single point for pushes: post feeds the relay that listen() exposes.
 */
class PushDataSource {

    private val relay: c_2<Push> = c_2.create()

    fun listen(): b0_2<Push> {
        return relay.hide()
    }

    fun post(push: Push) {
        relay.accept(push)
    }
}
