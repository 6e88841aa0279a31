/*
 * Full-screen photo viewer. `newInstance` stores its arguments in the fragment's arguments, `args`
 * reads them back, and `onCreateView` hands the URI to a Compose screen.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import app.renbeza.createRenbezaComposeView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import sharing.photo.detail.SharingPhotoDetailArgs
import sharing.photo.detail.SharingPhotoDetailScreen

class SharingPhotoDetailFragment : RentcarBaseFragment() {

    companion object {
        /**
         * Putting the args into `arguments` lets the system restore them when it recreates the
         * fragment. A plain constructor field would be lost then.
         */
        fun newInstance(args: SharingPhotoDetailArgs): SharingPhotoDetailFragment {
            return SharingPhotoDetailFragment().apply {
                arguments = args.asMavericksArgs()
            }
        }
    }

    private val args: SharingPhotoDetailArgs by args()

    /**
     * The base class's hooks do nothing here. All UI comes from the Compose content built in
     * `onCreateView`.
     */
    override fun view() {
        return
    }

    override fun invalidate() {
        return
    }

    override fun observe() {
        return
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createRenbezaComposeView {
            SharingPhotoDetailScreen(
                args.uri,
                {
                    // Closing the viewer finishes the whole host activity, not just this fragment.
                    requireActivity().finish()
                }
            )
        }
    }
}
