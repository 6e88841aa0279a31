/*
 * Stateless factory that returns a new WayPointAdapter on each invocation.
 */
package com.kakao.taxi.ui

import app.selection.WayPointAdapter

internal object WayPointAdapterFactory: Function0<WayPointAdapter> {

    override fun invoke(): WayPointAdapter {
        return WayPointAdapter()
    }
}
