package com.kakao.t.common.service.promotion.api

import com.kakao.t.library.pluginimpls.data.api.model.PromotionUrlDto
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The gateway's promotion pages, as the older promotion screen reads them: the web address of one
 * promotion, with its title and whether the page shows its own title.
 */
interface PromotionService {
    @GET("promotion/pages/{id}")
    fun getPromotionUrl(@Path("id") id: String): Single<PromotionUrlDto>
}
