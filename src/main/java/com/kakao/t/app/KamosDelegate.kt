/*
 * Calls Kamos.getInstance with the application at app creation, discarding the result.
 */
package com.kakao.t.app

import com.kakao.t.Application
import com.kakao.kamos.Kamos

class KamosDelegate : AppCreateDelegate {
    override fun onCreate(application: Application) {
        Kamos.getInstance(application)
    }
}
