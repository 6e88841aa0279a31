/*
 * Acts as Glide's application module and as a Dagger module. The default request options prefer
 * ARGB_8888 decoding for every load unless a request overrides it. No extra components are
 * registered. The injected Context is handed to Glide.with to provide the RequestManager.
 */
package com.kakao.t.injection.module

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import dagger.Module
import dagger.Provides

@Module
class GlideModule : AppGlideModule() {

    override fun applyOptions(
        context: Context,
        builder: GlideBuilder
    ) {
        builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
    }

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
    }

    @Provides
    fun provideGlideRequestManager(context: Context): RequestManager =
        Glide.with(context)
}
