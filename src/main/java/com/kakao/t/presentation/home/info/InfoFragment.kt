/*
 * Shows a home info screen whose toolbar fades in with the settings view model's list scroll
 * offset, and which pushes its title and preference area below the system bars and keyboard. The
 * binding is inflated in onCreateView and cleared with the view. onViewCreated then installs the
 * insets listener and starts observing state, so both steps depend on the binding already
 * existing. State changes reach the screen only through the onEach subscription, so invalidate has
 * nothing to render.
 */
package com.kakao.t.presentation.home.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.kakao.t.presentation.Fragment
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.autoclear.autoCleared
import app.databinding3.HomeHomeInfoBinding
import app.ui.util.getSystemBarAndImeInsets
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksView
import org.koin.core.component.KoinComponent
import ui.dialog.updateMargin

@OptIn(InternalMavericksApi::class)
class InfoFragment : Fragment(), ScreenTrackable, KoinComponent, MavericksView {

    private var binding by autoCleared<HomeHomeInfoBinding>()

    // Activity-scoped view model, keyed by its class name
    private val settingsViewModel: SettingsViewModel by run<SettingsViewModelDelegate<InfoFragment>> {
        val viewModelClass = SettingsViewModel::class
        // The same key provider goes to both the factory and the delegate, so lookup and creation
        // use one key.
        val keyProvider = ViewModelClassNameProvider(viewModelClass)
        SettingsViewModelDelegate<InfoFragment>(
            viewModelClass,
            false,
            SettingsViewModelFactory(viewModelClass, this, keyProvider),
            keyProvider
        )
    }

    /**
     * The tracked name comes from the companion constant.
     */
    override val screenName: String = SCREEN_NAME

    /**
     * This screen reports only to the TIARA screen type.
     */
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    private fun observeToolbarAlpha() = settingsViewModel.onEach(SettingsState::listViewVerticalScrollOffset) {
        // The offset is scaled by 1/100, so an offset of 50 gives alpha 0.5 and 100 gives a fully
        // opaque toolbar.
        val alphaValue = (1.0f * it) / 100
        binding.toolbar.alpha = alphaValue
        // At zero alpha the toolbar is set to GONE and takes no layout space. Any nonzero offset
        // makes it visible again.
        if (alphaValue == .0f) {
            binding.toolbar.visibility = View.GONE
        } else {
            binding.toolbar.visibility = View.VISIBLE
        }
    }

    private fun initView() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { _, insets ->
            val systemBarsAndImeInsets = insets.getSystemBarAndImeInsets()
            // The title and the preference view both get a top margin equal to the combined system
            // bar and keyboard top inset.
            binding.toolbarTitle.updateMargin(top = systemBarsAndImeInsets.top)
            binding.preference.updateMargin(top = systemBarsAndImeInsets.top)
            // The insets are returned unchanged, so child views still receive them.
            insets
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeHomeInfoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeToolbarAlpha()
    }

    override fun invalidate() {
        // no-op
    }

    companion object {
        const val SCREEN_NAME = "홈_내정보"
    }
}
