/*
 * Reflective reference to ReturnZoneState.selectBrand; get casts its receiver, so other receiver
 * types throw ClassCastException.
 */
package com.brisavik.newbike.presentation.searchdestination

import kotlin.jvm.internal.PropertyReference1Impl

internal object SelectBrandProperty : PropertyReference1Impl(ReturnZoneState::class.java, "selectBrand", "getSelectBrand()Lcom/brisavik/newbike/domain/model/Brand;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as ReturnZoneState).selectBrand
    }
}
