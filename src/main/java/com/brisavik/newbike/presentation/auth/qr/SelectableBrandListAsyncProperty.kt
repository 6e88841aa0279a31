/*
 * Reflective property reference that reads selectableBrandListAsync from an AuthQRState instance.
 */
package com.brisavik.newbike.presentation.auth.qr

import kotlin.jvm.internal.PropertyReference1Impl

internal object SelectableBrandListAsyncProperty : PropertyReference1Impl(AuthQRState::class.java, "selectableBrandListAsync", "getSelectableBrandListAsync()Lcom/airbnb/mvrx/Async;", 0) {
  /**
   * The cast throws ClassCastException for any non-AuthQRState receiver.
   */
  override fun get(receiver: Any?): Any? = (receiver as AuthQRState).selectableBrandListAsync

}
