/*
 * Wraps a Retrofit response whose body is left unparsed as an OkHttp ResponseBody.
 */
package com.kakao.mdrt.data.model.remote

import okhttp3.ResponseBody
import retrofit2.Response

data class KeypadImageDto(
    val response: Response<ResponseBody>
)
