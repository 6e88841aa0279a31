/*
 * Marks a standard dialog cancelable and gives it the taxi_riding_not_riding string as its title.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds as StringResources
internal object TitleConfigurer : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.cancelable(true)
        builder.title(StringResources.taxi_riding_not_riding)
        }
}
