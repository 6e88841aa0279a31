package com.kakao.parking.ui

/**
 * Calls the factory on every invocation. Nothing is cached here.
 */
internal object BooleanSubjectProvider : () -> i.e.b.c<Boolean> {
    override fun invoke(): i.e.b.c<Boolean> {
        return i.e.b.c.create()
    }
}
