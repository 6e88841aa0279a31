package com.kakao.parking.ui

/**
 * Calls the factory on every invocation. Nothing is cached here.
 */
internal object EmptyStringSubjectProvider : () -> i.e.b.c<String> {
    override fun invoke(): i.e.b.c<String> {
        return i.e.b.c.create()
    }
}
