/*
 * Combines the logistics base activity with MavericksViewSupport, using an invalidate that does
 * nothing.
 */
package com.kakao.logistics.common.base

abstract class LogisticsBaseMavericksActivity : LogisticsBaseActivity(), MavericksViewSupport {

    override fun invalidate() = Unit
}
