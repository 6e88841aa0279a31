/*
 * Fills a standard dialog's list section with the adapter captured at construction; the qualified
 * reference picks this class's field inside the builder lambda.
 */
package com.kakao.taxi.ui

import base.ui.BaseListAdapter
import app.dialog.StandardDialogScope
internal class ListAdapterConfigurer(
    private val adapter: BaseListAdapter
) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.list { adapter(this@ListAdapterConfigurer.adapter) }
        }
}
