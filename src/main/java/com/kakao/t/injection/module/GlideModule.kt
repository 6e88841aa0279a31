package com.kakao.t.injection.module

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class GlideModule : i.b.a.r.a {

    override fun applyOptions(
        context: Context,
        builder: i.b.a.j_2
    ) {
        // Prefers the ARGB_8888 decode format, which uses four bytes per pixel.
        builder.setDecodeFormat(i.b.a.q.a.PREFER_ARGB_8888)
    }

    /**
     * Nothing is registered here.
     */
    override fun registerComponents(
        context: Context,
        glide: i.b.a.i_2
    ) {
    }

    @Provides
    fun provideGlideRequestManager(context: Context): i.b.a.m_2 =
        i.b.a.i_2.with(context)
}
