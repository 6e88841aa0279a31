package com.kakao.logistics.common.base

/**
 * Abstract base, so concrete screens subclass it and render state themselves.
 */
abstract class LogisticsBaseMavericksFragment : LogisticsBaseFragment(), MavericksViewSupport {

    // Does nothing by default; subclasses override it to render state.
    override fun invalidate() {}
}
