package com.brisavik.newbike.presentation.riding

import adapters.ParkingGuideAdapter
import databinding.ParkingGuideDialogBinding
import dialogs.DialogBuilder

internal class ParkingGuideDialog(
    private val fragment: RidingFragment,
    private val state: State,
) : Function1<DialogBuilder, Unit> {
    override fun invoke(dialogBuilder: DialogBuilder): Unit {
        val binding = ParkingGuideDialogBinding.inflate(this.fragment.layoutInflater)
        // Items come from the state captured when this builder was created.
        binding.listGuide.setAdapter(ParkingGuideAdapter(this.state.parkingGuideItems))
        dialogBuilder.customView(binding.root)
        // Cancelable is off, so closing goes through the confirm button rather than back or
        // outside touches.
        dialogBuilder.cancelable(false)
        dialogBuilder.positiveButton(ParkingGuidePositiveButton)
    }
}
