/*
 * Passes raw payload strings to PushDataSource.post and exposes that source's shared Push flow
 * through listen.
 */
package com.kakao.logistics.push

import kotlinx.coroutines.flow.Flow

class PushRepository(
    private val pushRemoteDataSource: PushDataSource
) {
    fun listen(): Flow<Push> = pushRemoteDataSource.listen()

    fun receivePayload(payload: String) {
        pushRemoteDataSource.post(payload)
    }
}
