/*
 * Debug screen for A/B testing that lets a user switch debug mode on or off, force one of the
 * listed variations, and view the repository's data file as text. onCreate inflates the binding
 * and then calls initView, which restores saved state into each control before attaching its
 * listener. Because of that order, restoring does not fire a listener and write the value back to
 * the repository. The on/off switch also enables or disables every radio button.
 */
package com.brisavik.abtest.ui

import android.os.Bundle
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import variation.ForceVariation
import repository.AbTestRepository
import databinding.ABTestDebugBinding
import locator.ServiceLocator

class ABTestDebugActivity : AppCompatActivity() {
    private lateinit var binding: ABTestDebugBinding

    private val repository: AbTestRepository by lazy {
        ServiceLocator.getServiceLocator().getAbTestRepository()
    }

    private fun initView() {
        bindOnOffSwitch()
        bindRadioGroup()
        showDataFile()
    }

    private fun bindOnOffSwitch() {
        // Restores the switch before its listener exists, so the restore does not call
        // setDebugMode.
        restoreOnOffState()

        binding.abtestOnOff.setOnCheckedChangeListener { _, isChecked ->
            repository.setDebugMode(isChecked)
            setRadioButtonsEnabled(isChecked)
        }
    }

    private fun bindRadioGroup() {
        restoreRadioSelection()

        binding.abtestRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val selectedVariation = when (checkedId) {
                binding.abtestRadioTestDefault.id -> ForceVariation.DEFAULT
                binding.abtestRadioTestA.id -> ForceVariation.A
                binding.abtestRadioTestB.id -> ForceVariation.B
                binding.abtestRadioTestC.id -> ForceVariation.C
                binding.abtestRadioTestD.id -> ForceVariation.D
                else -> ForceVariation.DEFAULT
            }
            repository.setForceVariation(selectedVariation)
        }
    }

    private fun showDataFile() {
        try {
            // If reading the data file throws, the text view keeps whatever text it already had.
            binding.dataTextview.text = repository.getDataFile().toString()
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun restoreOnOffState() {
        // The debug mode is stored as a string, and only the exact value "DebugOn" turns the
        // switch on.
        val isDebugOn = repository.getDebugMode() == "DebugOn"
        binding.abtestOnOff.isChecked = isDebugOn
        setRadioButtonsEnabled(isDebugOn)
    }

    private fun restoreRadioSelection() {
        // Compares the stored string with the enum names, so an unknown or missing value selects
        // DEFAULT.
        when (repository.getForceVariation()) {
            ForceVariation.DEFAULT.name -> binding.abtestRadioTestDefault.isChecked = true
            ForceVariation.A.name -> binding.abtestRadioTestA.isChecked = true
            ForceVariation.B.name -> binding.abtestRadioTestB.isChecked = true
            ForceVariation.C.name -> binding.abtestRadioTestC.isChecked = true
            ForceVariation.D.name -> binding.abtestRadioTestD.isChecked = true
            else -> binding.abtestRadioTestDefault.isChecked = true
        }
    }

    private fun setRadioButtonsEnabled(isEnabled: Boolean) {
        val radioGroup = binding.abtestRadioGroup
        (0 until radioGroup.childCount)
            .map { radioGroup.getChildAt(it) as RadioButton }
            .forEach { it.isEnabled = isEnabled }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set here before initView, because it is a lateinit field.
        binding = ABTestDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        initView()
    }
}
