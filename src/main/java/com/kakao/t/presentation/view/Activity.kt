/*
 * Abstract activity base that acts as its own ResourceResolver by returning itself as the context.
 */
package com.kakao.t.presentation.view

import android.content.Context
import base.ui.BaseActivity
import com.kakao.t.common.resource.ResourceResolver

abstract class Activity : BaseActivity(),
    ResourceResolver {
    override fun getContext(): Context? = this
}
