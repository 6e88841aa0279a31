package app.data

import HC.i_2

/**
 * Has the same shape as PushDataSource2. PushDataSourceAdapter bridges the two.
 */
interface PushFlowSource<T> {
    fun listen(): i_2<T>
    fun post(payload: String)
}
