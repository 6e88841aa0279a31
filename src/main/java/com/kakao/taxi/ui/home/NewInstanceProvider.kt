/*
 * Builds a new SelectableItemAdapter on every call and never reuses one.
 */
package com.kakao.taxi.ui.home

import app.selection.SelectableItemAdapter

internal object NewInstanceProvider : () -> SelectableItemAdapter {

    override fun invoke(): SelectableItemAdapter = SelectableItemAdapter()
}
