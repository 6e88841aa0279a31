/*
 * Obtains the AuthQRViewModel for a fragment through MavericksViewModelProvider, using the
 * fragment's activity, its arguments and the fragment itself as context. The given state factory
 * builds the initial state, and the file-level opt-in is needed for Mavericks internal API such as
 * _fragmentArgsProvider.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.auth.qr

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import app.auth.qr.AuthQRViewModel
import kotlin.reflect.KClass

/**
 * QR 인증 뷰 모델을 생성합니다.
 */
class ViewModelFactoryLambda(private val viewModelClass: KClass<out AuthQRViewModel>,
                             private val fragment: Fragment,
                             private val nameClass: KClass<AuthQRViewModel>) :
    Function1<MavericksStateFactory<AuthQRViewModel, AuthQRState>, AuthQRViewModel> {
    /**
     * requireActivity throws if the fragment is not attached. The store key comes from nameClass,
     * not viewModelClass, so lookups with the same owner and key get the same view model back.
     */
    override fun invoke(factory: MavericksStateFactory<AuthQRViewModel, AuthQRState>): AuthQRViewModel =
        MavericksViewModelProvider.get(
            viewModelClass.java,
            AuthQRState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            nameClass.java.name,
            initialStateFactory = factory
        )
}
