package com.brisavik.newbike.presentation.complete.complete

import M5.S_2
import M5._fragmentArgsProvider
import M5.args
import M5.h_2
import M5.i_2
import M5.j_2
import M5.l_2
import M5.withState
import accident.dialog.CompleteArgs
import accident.dialog.CompleteScreen
import accident.dialog.CompleteViewModel
import analytics2.ScreenTrackable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.renbeza.createRenbezaComposeView
import com.brisavik.newbike.presentation.base.BaseFragment
import kotlin.reflect.KProperty

class CompleteFragment : BaseFragment(), ScreenTrackable {

    override val screenName: String = "바이크_이용완료"

    // 이 프래그먼트 범위의 뷰모델 지연 생성
    private val viewModel: CompleteViewModel by object : l_2<Fragment, CompleteViewModel>() {
        // The view model is keyed by its class name, and its State is built from the activity,
        // this fragment's arguments and the fragment.
        override fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<CompleteViewModel> =
            j_2.viewModelDelegateFactory.createLazyViewModel(
                thisRef,
                property,
                CompleteViewModel::class,
                { CompleteViewModel::class.java.name },
                State::class,
                false
            ) { stateFactory ->
                S_2.get(
                    CompleteViewModel::class.java,
                    State::class.java,
                    h_2(
                        this@CompleteFragment.requireActivity(),
                        this@CompleteFragment._fragmentArgsProvider(),
                        this@CompleteFragment
                    ),
                    CompleteViewModel::class.java.name,
                    false,
                    stateFactory
                )
            }
    }
    private val args: CompleteArgs by args()

    /**
     * Only recordAsync drives the loader: it shows while that value is i_2 and hides in every
     * other state, including fare-message loading.
     */
    override fun invalidate() {
        withState(viewModel) { state ->
            if (state.recordAsync is i_2) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = createRenbezaComposeView {
        CompleteScreen(args)
    }

    /**
     * Both requests use the same trip id and run again whenever the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.requestRecord(args.tripId)
        viewModel.fetchTripFareMessage(args.tripId)
    }
}
