/*
 * onCreate has an empty body, so nothing happens at application start.
 */
package com.kakao.t.app

import com.kakao.t.Application

class WebViewDelegate : AppCreateDelegate {
    override fun onCreate(application: Application) {
    }
}
