/*
 * A callback that shows the fragment's progress dialog.
 */
package com.kakao.rentcar.common.presentation.home

internal class ShowLoadingLambda(private val fragment: HomeFragment) : () -> Unit {
  override fun invoke() = fragment.showProgressDialog()
}
