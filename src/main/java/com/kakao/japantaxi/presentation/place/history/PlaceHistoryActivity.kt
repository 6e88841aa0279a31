/*
 * Shows the place history screen, backed by a Koin view model built with a boolean destination
 * flag read from the launching intent. Data binding and the list adapter share that view model.
 * Observers close the screen with RESULT_OK when the done event fires, when the history list
 * becomes empty, or on back after changes, and they keep the delete and select-all buttons in step
 * with the selection.
 */
package com.kakao.japantaxi.presentation.place.history

import android.app.Activity
import android.content.Intent
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R
import com.kakao.japantaxi.base.BaseActivity
import com.kakao.japantaxi.databinding.ActivityPlaceHistoryBinding
import com.kakao.japantaxi.extension.observe
import com.kakao.japantaxi.extension.observeEvent
import com.kakao.japantaxi.plugin.ActivityPlugin
import app.rx.IntentExtras
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PlaceHistoryActivity : BaseActivity(), ActivityPlugin {
    private val Intent.destination by IntentExtras.boolean()

    /**
     * The intent extra is read only when vm is first accessed, and is passed to the view model as
     * its parameter.
     */
    private val vm: PlaceHistoryViewModel by viewModel(parameters = { parametersOf(intent.destination) })

    private val binding by lazy {
        ActivityPlaceHistoryBinding.inflate(layoutInflater, null, true)
    }

    override fun finish() {
        super.finish()
        // Zero animation ids turn off the closing transition on every path that calls finish.
        overridePendingTransition(0, 0)
    }

    override fun initDataBinding() {
        binding.lifecycleOwner = this
        binding.vm = vm
    }

    override fun initView() {
        setContentView(binding.root)
        findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
            finish()
        }

        val adapter = PlaceHistoryAdapter(this, vm)
        findViewById<RecyclerView>(R.id.list)!!.adapter = adapter
    }

    override fun observeEvents() {
        observeEvent(vm.done, this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun observeData() {
        observe(vm.histories, this) {
            // An empty history list ends the screen with RESULT_OK, since nothing is left to show.
            if (it.isEmpty()) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        observe(vm.selected, this) {
            findViewById<Button>(R.id.delete)!!.isEnabled = it.isNotEmpty()

            // The button offers unselect-all only when the selected value equals the full history
            // value; in any other case it offers select-all.
            findViewById<Button>(R.id.select_all)!!.text = getString(
                if (vm.histories.value != vm.selected.value) R.string.base_search_select_all
                else R.string.base_search_unselect_all
            )
        }
    }

    override fun observeErrors() {}

    override fun onBackPressed() {
        // When changed is null or false, back falls through to the default handling and no result
        // is set here.
        if (vm.changed.value == true) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
