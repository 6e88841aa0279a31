/*
 * Base view holder that binds typed items and acts as its own lifecycle owner. Adapters pass
 * wrapped items to onBindBaseItem, which unwraps them for onBind, while the attach and detach
 * callbacks drive the lifecycle state.
 */
package adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<T: ViewBinding, H: Any>(binding: T): RecyclerView.ViewHolder(binding.root), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    public abstract fun onBind(item: H)

    public open fun onViewAttached() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    public open fun onViewDetached() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    public fun onBindBaseItem(item: BaseAdapterItem) {
        (item.value as? H)?.let {
            onBind(it)
        }
    }
}
