/*
 * Shows the photos held in the activity-scoped PreUseCameraViewModel state as a list, with an
 * optional add-item row after them. The user can remove photos or go back. observe feeds
 * photoItems into the photo adapter and attaches or detaches the add-item adapter as showAddItem
 * changes. view connects the bound layout to the adapters and buttons.
 */
package com.kakao.rentcar.presentation.camera.preuse.confirm

import adapter.AddItemAdapter
import adapter.PhotoListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import com.airbnb.mvrx.activityViewModel
import com.kakao.rentcar.databinding.RentcarFragmentConfirmPhotoListBinding
import com.kakao.rentcar.presentation.camera.preuse.PreUseCameraState
import com.kakao.rentcar.presentation.camera.preuse.PreUseCameraViewModel
import com.kakao.rentcar.presentation.core.BaseFragment
import app.autoclear.autoCleared
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener

internal class ConfirmPhotoListFragment : BaseFragment() {
    private var binding: RentcarFragmentConfirmPhotoListBinding by autoCleared()

    /**
     * Scoped to the activity, so this fragment reads and changes the same camera state as the
     * activity's other screens.
     */
    private val preUseCameraViewModel: PreUseCameraViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = RentcarFragmentConfirmPhotoListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * The remove callback passes the clicked position to the view model, so positions must match
     * the order of the submitted list.
     */
    private val photoAdapter = PhotoListAdapter(
        onRemovePhotoClicked = { position ->
            preUseCameraViewModel.removePhoto(position)
        }
    )
    private val addItemAdapter = AddItemAdapter()
    /**
     * Starts with photos only, so an added add-item adapter always appears after the last photo.
     */
    private val concatAdapter = ConcatAdapter(photoAdapter)

    override fun observe() {
        preUseCameraViewModel.onEach(PreUseCameraState::photoItems, uniqueOnly("photoItems")) { items ->
            photoAdapter.submitList(items)
        }
        preUseCameraViewModel.onEach(PreUseCameraState::showAddItem, uniqueOnly("showAddItem")) { show ->
            if (show) {
                // ConcatAdapter ignores adding an adapter it already holds or removing one it
                // lacks, so repeated values are harmless.
                concatAdapter.addAdapter(addItemAdapter)
            } else {
                concatAdapter.removeAdapter(addItemAdapter)
            }
        }
    }

    override fun view() = with(binding) {
        ViewCompat.setOnApplyWindowInsetsListener(root, ::onApplyWindowInsets)
        buttonBack.setThrottledOnClickListener {
            findNavController().navigateUp()
        }
        buttonFinish.setThrottledOnClickListener {
        }
        recyclerView.adapter = concatAdapter
    }

    private fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Sizes the top spacer to the larger top inset, for example a 24dp status bar gives a 24dp
        // spacer. The insets are returned unconsumed so child views still receive them.
        binding.viewTopInsets.updateLayoutParams {
            height = insets.getSystemBarAndImeInsets().top
        }
        return insets
    }

    override fun invalidate() {
    }

    companion object
}
