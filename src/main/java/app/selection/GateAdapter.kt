/*
 * Displays a list of gates, colouring each gate's name to show whether it is selected, and tracks
 * which gate is current. setData turns the gate info into GateData entries and redraws the whole
 * list. Any gate with priority 1 starts out selected. updateCurrentItem moves the selection by
 * swapping list entries for copies with a new state. currentPosition, currentGateInfo and the view
 * holders all read the same gates list, so the current gate is the first entry whose state is not
 * UNSELECTED.
 */
package app.selection

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.resources8.ColorResources
import app.taxi.binding.TaxiLargeGateItemBinding
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import com.kakao.t.library.core.model.LargePoi

class GateAdapter(
    context: Context,
) : RecyclerView.Adapter<GateAdapter.GateViewHolder>() {
    /**
     * Immutable pairing of a gate with its state; state changes replace the whole entry in gates
     * via copy rather than mutating it.
     */
    data class GateData(
        val data: LargePoi.GateInfo,
        val state: GateState = GateState.UNSELECTED,
    )

    enum class GateState {
        SELECTED,
        UNSELECTED,
    }

    /**
     * Both colours are resolved once from the constructor context, so binding never looks them up
     * again.
     */
    private val unselectedColor = context.getColor(ColorResources.neutral3)
    private val selectedColor = context.getColor(ColorResources.primary1)
    /**
     * Owned by the adapter and only replaced through setData or updateCurrentItem; its size is the
     * item count.
     */
    private val gates = mutableListOf<GateData>()

    /**
     * Yields SELECTED when some gate is selected and null when none is, since UNSELECTED is the
     * only other state.
     */
    private fun findSelectedState() = gates.find {
        it.state != GateState.UNSELECTED
    }?.state

    // Gates with priority 1 start out selected
    private fun toGateDataList(data: List<LargePoi.GateInfo>) = data
        .map { gate ->
            GateData(
                data = gate,
                state = if (gate.priority == 1) GateState.SELECTED else GateState.UNSELECTED,
            )
        }.toMutableList()

    /**
     * Each GateState maps to exactly one colour, so a new state would force a new branch here.
     */
    private fun stateColor(state: GateState) = when (state) {
        GateState.SELECTED -> selectedColor
        GateState.UNSELECTED -> unselectedColor
    }

    private fun copyWithState(gatePosition: Int, state: GateState) =
        gates[gatePosition].copy(
            state = state,
        )

    fun getData(gatePosition: Int) = gates[gatePosition]

    /**
     * Is -1 when no gate is selected, for example after setData with no priority-1 gate.
     */
    val currentPosition: Int
        get() = gates.indexOfFirst { it.state != GateState.UNSELECTED }

    /**
     * Needs a selected gate; with currentPosition at -1 the lookup gates[-1] throws.
     */
    val currentGateInfo: LargePoi.GateInfo
        get() = gates[currentPosition].data

    fun getScrollGateInfo(gatePosition: Int): LargePoi.GateInfo {
        val scrollGate = gates[gatePosition]
        return scrollGate.data
    }

    override fun getItemCount() = gates.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<LargePoi.GateInfo>) {
        gates.clear()
        gates.addAll(toGateDataList(data))
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCurrentItem(targetPosition: Int, selectedState: GateState) {
        // && binds tighter than ||, so this skips either a request matching the current selection
        // or any negative target; e.g. current 2 SELECTED and request (2, SELECTED) does nothing.
        if (targetPosition == currentPosition && selectedState == findSelectedState() || targetPosition < 0) {
            return
        }
        val now = currentPosition
        // With nothing selected there is nothing to move from, so the request is dropped rather
        // than selecting the target.
        if (now < 0) {
            return
        }
        // Clearing the old gate first means that when now equals targetPosition, the second write
        // wins and applies the new state; e.g. now 0, target 3: gate 0 goes UNSELECTED, gate 3
        // takes selectedState.
        gates[now] = copyWithState(now, state = GateState.UNSELECTED)
        gates[targetPosition] = copyWithState(targetPosition, state = selectedState)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GateViewHolder, position: Int) {
        val item = gates[position]
        holder.onBind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GateViewHolder {
        val binding = TaxiLargeGateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GateViewHolder(binding)
    }

    inner class GateViewHolder(
        private val binding: TaxiLargeGateItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(gateData: GateData, position: Int) {
            binding.name.text = gateData.data.gateName
            binding.name.setTextColor(stateColor(gateData.state))
            // The accessibility delegate is set only while an accessibility service runs; selected
            // gates get the fixed state description string, others an empty one.
            if (binding.root.context.accessibilityServiceIsEnabled()) {
                binding.root.viewAccessibilityDelegate(stateDescription = if (gateData.state == GateState.SELECTED) {
                        "선택됨"
                    } else {
                        ""
                    },
                    guideText = gateData.data.gateName,
                    className = Button::class.java.name)
            }
        }
    }

}
