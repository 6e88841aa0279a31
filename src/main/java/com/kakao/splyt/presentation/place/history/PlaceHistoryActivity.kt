/*
 * Shows a list of place history entries, driven by a view model that receives the launching
 * intent's boolean extra. The base activity's hooks bind the view model to the layout, observe its
 * commands and LiveData, and attach the list adapter. The screen finishes with RESULT_OK when the
 * done command fires or the history list becomes empty. It also updates the delete and select-all
 * buttons from the current selection.
 */
package com.kakao.splyt.presentation.place.history

import android.app.Activity
import android.content.Intent
import android.widget.Button
import com.kakao.splyt.base.SplytBaseActivity
import com.kakao.splyt.databinding.SplytActivityPlaceHistoryBinding
import util.StringDelegates
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import placehistory.PlaceHistoryAdapter
import placehistory.PlaceHistoryViewModel
import resources.StringResources
import com.kakao.taxi.R

internal class PlaceHistoryActivity : SplytBaseActivity() {
    private val binding by lazy {
        SplytActivityPlaceHistoryBinding.inflate(
            layoutInflater,
            null,
            true
        )
    }

    /**
     * Koin builds the view model with the intent's destination flag as its construction parameter.
     */
    private val viewModel by viewModel<PlaceHistoryViewModel> { parametersOf(intent.destination) }

    override fun initDataBinding() {
        // Setting the lifecycle owner lets the layout's bindings follow the view model's LiveData.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }

    override fun initObserver() {
        with(viewModel) {
            navigationClickCommand.observe(this@PlaceHistoryActivity) { onBackPressed() }
            doneCommand.observe(this@PlaceHistoryActivity) {
                setResult(Activity.RESULT_OK)
                finish()
            }
            historiesLiveData.observe(this@PlaceHistoryActivity) {
                // Nothing left in the history: close the screen.
                if (it.isEmpty()) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            selectedLiveData.observe(this@PlaceHistoryActivity) {
                // Delete is enabled only while at least one entry is selected.
                requireViewById<Button>(R.id.delete).isEnabled = it.isNotEmpty()
                // Offer "unselect all" once every history entry is selected.
                (requireViewById<Button>(R.id.select_all)).setText(
                    getString(
                        if (viewModel.historiesLiveData.value?.size == it.size) {
                            StringResources.base_search_unselect_all
                        } else {
                            StringResources.base_search_select_all
                        }
                    )
                )
            }
        }
    }

    override fun initView() {
        setContentView(binding.root)
        binding.list.adapter = PlaceHistoryAdapter(this, viewModel)
    }

    // Boolean extra of the launching intent, handed to the view model.
    private val Intent.destination by StringDelegates.boolean()
}
