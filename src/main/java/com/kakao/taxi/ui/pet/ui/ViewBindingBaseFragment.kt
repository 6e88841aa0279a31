package com.kakao.taxi.ui.pet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.ui.base.BaseFragment

/**
 * A taxi fragment whose view comes from a view binding: [createBinding] inflates it, [initialize]
 * runs once the view is created, and [viewBinding] may only be read between the two view
 * lifecycle callbacks.
 */
abstract class ViewBindingBaseFragment<VB : ViewBinding> : BaseFragment() {

    private var _viewBinding: VB? = null

    /** The binding of the current view; throws when read while no view exists. */
    val viewBinding: VB
        get() = requireNotNull(_viewBinding)

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initialize(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = createBinding(inflater, container)
        _viewBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }
}
