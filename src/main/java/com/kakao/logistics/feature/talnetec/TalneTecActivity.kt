/*
 * Hosts a two-scene screen for picking a convenience store: a map fragment that stays in one
 * container and a search list fragment that is shown in a second container. The current scene
 * lives in TalneTecViewModel state; observeScene reacts to each value by swapping the list
 * fragment and the status bar styling, and the back callback returns from the list to the map
 * before it closes the screen. All launch values arrive as one TalneTecArgs extra built by
 * getIntent, and both fragments receive that same object.
 */
package com.kakao.logistics.feature.talnetec

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsControllerCompat
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksActivity
import com.kakao.logistics.domain.model.conv.ConvPreCheckParams
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.conv.ConvStepType
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.domain.model.conv.ConvStoreCompany
import com.kakao.logistics.feature.talnetec.map.ConvMapFragment
import com.kakao.logistics.feature.talnetec.search.TalneTecListFragment
import com.kakao.t.library.core.model.Location
import talnetec.TalneTecArgs
import talnetec.TalneTecViewModel
import app.databinding5.TalneTecBinding
import com.kakao.taxi.R.anim as AnimIds
import com.kakao.taxi.R.id as ViewIds
import app.resources8.ColorResources

class TalneTecActivity : LogisticsBaseMavericksActivity() {
    /**
     * setContentView in onCreate inflates this, and it must run before initView so that the
     * fragment containers exist.
     */
    private val binding: TalneTecBinding by lazy { TalneTecBinding.inflate(layoutInflater) }

    private val viewModel: TalneTecViewModel by viewModel()
    /**
     * Null when the intent lacks the extra; then neither fragment is ever added, while scene
     * changes still restyle the status bar.
     */
    private val args: TalneTecArgs? by lazy {
        intent.getParcelableExtra<TalneTecArgs>(KEY_CONV_SEARCH_ARGS)
    }

    /**
     * Runs in every onCreate. The map fragment is only added when args exist and no map
     * fragment is already in the container.
     */
    private fun initView() {
        // After recreation the fragment manager restores the map fragment on its own, so adding
        // another here would stack a second one.
        if (supportFragmentManager.findFragmentById(ViewIds.map_container) != null) return
        args?.let {
            supportFragmentManager.beginTransaction().run {
                add(
                    ViewIds.map_container,
                    ConvMapFragment.newInstance(it)
                )
                commit()
            }
        }
    }

    private fun observeScene() {
        // Called for the current scene and again for each later distinct value.
        viewModel.onEach(TalneTecState::scene) { scene ->
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            when (scene) {
                is TalneTecTab.SearchListTab -> {
                    // List scene: dark icons over a transparent status bar; using replace rather
                    // than add keeps at most one list fragment in its container.
                    windowInsetsController.isAppearanceLightStatusBars = true
                    window.statusBarColor =
                        getColor(ColorResources.transparent)
                    args?.let {
                        supportFragmentManager.beginTransaction().run {
                            setCustomAnimations(
                                AnimIds.logistics_anim_left_move_in,
                                AnimIds.logistics_anim_right_move_out
                            )
                            replace(
                                ViewIds.search_list_container,
                                TalneTecListFragment.newInstance(it)
                            )
                            commit()
                        }
                    }
                }
                is TalneTecTab.MapTab -> {
                    // Map scene: light icons on the b4 bar colour; the list is removed only if one
                    // is present, so a MapTab value at start leaves the containers untouched.
                    windowInsetsController.isAppearanceLightStatusBars = false
                    window.statusBarColor = getColor(ColorResources.b4)
                    supportFragmentManager.findFragmentById(ViewIds.search_list_container)?.let {
                        supportFragmentManager
                            .beginTransaction()
                            .run {
                                setCustomAnimations(
                                    AnimIds.logistics_anim_right_move_in,
                                    AnimIds.logistics_anim_left_move_out
                                )
                                remove(it)
                                commit()
                            }
                    }
                }
            }
            // Asks for window insets to be dispatched again so that views pick up the changed
            // status bar appearance.
            window.decorView.requestApplyInsets()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observeScene()

        // Back from the search list returns to the map; back from the map closes the screen
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // withState reads the state once and synchronously, so the choice uses the
                    // scene at the moment back is pressed.
                    withState(viewModel) {
                        when (it.scene) {
                            TalneTecTab.MapTab -> {
                                finish()
                            }
                            TalneTecTab.SearchListTab -> {
                                // Setting MapTab triggers observeScene, which removes the list
                                // fragment.
                                viewModel.setScene(TalneTecTab.MapTab)
                            }
                        }
                    }
                }
            })
    }

    companion object {
        const val KEY_EXTRA_SELECTED_CONV_STORE = "key_extra_selected_conv_store"
        private const val KEY_CONV_SEARCH_ARGS = "key_conv_search_args"

        /**
         * Optional values default to null. All values travel in one TalneTecArgs extra.
         */
        fun getIntent(
            context: Context,
            convServiceType: ConvServiceType,
            convStepType: ConvStepType,
            companyList: List<ConvStoreCompany>,
            selectedConvCompanyCode: String,
            convPreCheckParams: ConvPreCheckParams? = null,
            defaultLocation: Location? = null,
            selectedConvStore: ConvStore? = null,
        ): Intent {
            // The activity reads this extra back under KEY_CONV_SEARCH_ARGS as its lazy args
            // value.
            return Intent(context, TalneTecActivity::class.java).apply {
                putExtra(
                    KEY_CONV_SEARCH_ARGS,
                    TalneTecArgs(
                        convServiceType = convServiceType,
                        convStepType = convStepType,
                        convCompanyList = companyList,
                        selectedConvCompanyCode = selectedConvCompanyCode,
                        convPreCheckParams = convPreCheckParams,
                        defaultLocation = defaultLocation,
                        selectedConvStore = selectedConvStore
                    )
                )
            }
        }
    }
}
