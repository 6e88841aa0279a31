/*
 * Empty () -> Unit singleton, and each call returns Unit without doing anything.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpRefreshAction : () -> Unit {
    override fun invoke() = Unit
}
