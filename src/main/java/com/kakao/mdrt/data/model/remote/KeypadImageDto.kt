package com.kakao.mdrt.data.model.remote

import kD.E_2
import retrofit2.Response

/**
 * Wraps the whole Retrofit Response, so status and headers stay available.
 */
data class KeypadImageDto(
    val response: Response<E_2>
)
