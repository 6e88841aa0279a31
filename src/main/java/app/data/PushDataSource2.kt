package app.data

import HC.i_2

/**
 * Contract: post takes raw payloads, and listen exposes the resulting values.
 */
interface PushDataSource2<T> {
    fun listen(): i_2<T>
    fun post(payload: String)
}
