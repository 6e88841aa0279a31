/*
 * Holds the callbacks that a riding-screen fragment passes to dialog builders, to state reads and
 * to Mavericks view-model setup. Dialog configs add button configs, and those add click listeners
 * that log analytics events and then call the fragment's view model or dialogs. State actions and
 * loggers receive the current State through withState and return early when no trip is set.
 * Property-reference objects expose State fields by name. The delegate provider and factory obtain
 * the view model under a key made from a class name.
 */
package com.brisavik.newbike.presentation.riding

import analytics.Analytics
import android.content.ComponentCallbacks
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.withState
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.ParkingZone
import config.FenvoVoConfig
import app.rx.DialogBuilder
import dialog.DialogBuilder.DialogButtonBuilder
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import app.bike.res.LayoutResources
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import resources.StringResources

class RidingFragment {

    companion object {

        /**
         * Property reference to State.tripAsync; get casts its receiver to State, so any other
         * receiver type throws ClassCastException.
         */
        object TripAsyncProperty : PropertyReference1Impl(State::class.java, "tripAsync", "getTripAsync()Lcom/airbnb/mvrx/Async;", 0) {
            override fun get(receiver: Any?): Any? {
                return (receiver as State).tripAsync
            }
        }

        /**
         * Reads State.isShowingRidingMapGuide by the same cast as the trip reference above.
         */
        object ShowingMapGuideProperty : PropertyReference1Impl(State::class.java, "isShowingRidingMapGuide", "isShowingRidingMapGuide()Lcom/airbnb/mvrx/Async;", 0) {
            override fun get(receiver: Any?): Any? {
                return (receiver as State).isShowingRidingMapGuide
            }
        }

        /**
         * Sets up the invalid-completion dialog's positive button. Its click reads the view
         * model's state only when pressed, so the logged trip is the one current at click time.
         */
        class InvalidCompleteConfirmButtonConfig(private val fragment: RidingFragment) : Function1<DialogButtonBuilder, Unit> {
            override fun invoke(positiveButton: DialogButtonBuilder) {
                positiveButton.onClick(InvalidCompleteConfirmClickListener(fragment))
                positiveButton.text(StringResources.base_confirm)
            }
        }

        class InvalidCompleteConfirmClickListener(private val fragment: RidingFragment) : Function1<DialogInterface, Unit> {
            override fun invoke(dialog: DialogInterface) {
                // withState passes the view model's current state to the logger; the dialog itself
                // is not touched here.
                withState(fragment.getViewModel(), InvalidCompleteConfirmLogger)
            }
        }

        /**
         * With no trip, nothing is logged. Otherwise the brand code and the device type's toString
         * form are sent with the confirm event.
         */
        object InvalidCompleteConfirmLogger : (State) -> Unit {
            override fun invoke(state: State) {
                val trip = state.trip
                if (trip == null) {
                    return
                }
                Analytics.ridingInvalidCompleteDialogConfirmClick(trip.device.brand.code, trip.device.deviceType.toString())
            }
        }

        /**
         * Same null-trip rule as the confirm logger, but records that the invalid-completion
         * dialog was shown.
         */
        object InvalidCompleteShowLogger : (State) -> Unit {
            override fun invoke(state: State) {
                val trip = state.trip
                if (trip == null) {
                    return
                }
                Analytics.ridingInvalidCompleteDialogShow(trip.device.brand.code, trip.device.deviceType.toString())
            }
        }

        /**
         * Logs the cancel first, then asks the view model to cancel the pause, so the event is
         * recorded even if that request fails.
         */
        class PauseCancelClickListener(private val fragment: RidingFragment) : Function1<DialogInterface, Unit> {
            override fun invoke(dialog: DialogInterface) {
                Analytics.ridingPauseReadyDialogCancelClick()
                fragment.getViewModel().requestPauseCancel()
            }
        }

        class PauseCancelButtonConfig(private val fragment: RidingFragment) : Function1<DialogButtonBuilder, Unit> {
            override fun invoke(negativeButton: DialogButtonBuilder) {
                negativeButton.destructive(false)
                negativeButton.text(StringResources.bike_cancel_pause)
                negativeButton.onClick(PauseCancelClickListener(fragment))
            }
        }

        /**
         * The pause dialog uses a custom layout and is set not cancelable. Its only configured
         * button is the cancel-pause one.
         */
        class PauseDialogConfigAction(private val fragment: RidingFragment) : Function1<DialogBuilder, Unit> {
            override fun invoke(standardDialog: DialogBuilder) {
                standardDialog.customView(LayoutResources.bike_layout_riding_inpause_dialog)
                standardDialog.cancelable(false)
                standardDialog.negativeButton(PauseCancelButtonConfig(fragment))
            }
        }

        /**
         * parkingZones is captured when the action is built, but the trip is read when it runs. If
         * the trip is null, trip?.device is null, the is-check is false and nothing is drawn.
         */
        class UpdateParkingZonesAction(private val fragment: RidingFragment, private val parkingZones: List<ParkingZone>) : Function1<State, Unit> {
            override fun invoke(state: State) {
                val trip = state.trip
                // Parking zones are only drawn for bike trips
                if (trip?.device is Device.Bike) {
                    fragment.getMapController().updateParkingZones(parkingZones)
                }
            }
        }

        class RequestServiceRegionsAction(private val fragment: RidingFragment) : Function1<State, Unit> {
            override fun invoke(state: State) {
                val trip = state.trip
                // Without a trip there is no brand code, so no service regions are requested.
                if (trip == null) {
                    return
                }
                // The "KAKAO" brand uses bike regions; every other brand uses its own kickboard regions
                if (trip.device.brand.code == "KAKAO") {
                    fragment.getViewModel().requestBikeServiceRegions()
                } else {
                    // Any brand code other than the one compared above goes on unchanged as the
                    // kickboard region key.
                    fragment.getViewModel().requestKickboardServiceRegions(trip.device.brand.code)
                }
            }
        }

        /**
         * Only logs the OK click; it leaves the dialog and the view model alone.
         */
        object SmartLockOkClickListener : Function1<DialogInterface, Unit> {
            override fun invoke(dialog: DialogInterface) {
                Analytics.ridingCaldeNixCheckOkClick()
            }
        }

        /**
         * Logs the malfunction report before opening the broken-lock dialog on the fragment.
         */
        class SmartLockBrokenClickListener(private val fragment: RidingFragment) : Function1<DialogInterface, Unit> {
            override fun invoke(dialog: DialogInterface) {
                Analytics.ridingCaldeNixCheckBrokenClick()
                fragment.showSmartLockBrokenDialog()
            }
        }

        /**
         * The malfunction button is not marked destructive, and its click leads into the
         * broken-lock flow.
         */
        class SmartLockNegativeButtonConfig(private val fragment: RidingFragment) : Function1<DialogButtonBuilder, Unit> {
            override fun invoke(negativeButton: DialogButtonBuilder) {
                negativeButton.destructive(false)
                negativeButton.onClick(SmartLockBrokenClickListener(fragment))
                negativeButton.text(StringResources.bike_lock_malfunction)
            }
        }

        object SmartLockPositiveButtonConfig : Function1<DialogButtonBuilder, Unit> {
            override fun invoke(positiveButton: DialogButtonBuilder) {
                positiveButton.text(StringResources.base_confirm)
                positiveButton.onClick(SmartLockOkClickListener)
            }
        }

        /**
         * With positiveOnly true the dialog has just the confirm button. With false, the
         * malfunction button is added before the confirm button is set. It is not cancelable
         * either way.
         */
        class SmartLockCheckDialogConfig(private val positiveOnly: Boolean, private val fragment: RidingFragment) : Function1<DialogBuilder, Unit> {
            override fun invoke(standardDialog: DialogBuilder) {
                standardDialog.customView(LayoutResources.bike_layout_riding_smartlock_wheel_check)
                standardDialog.cancelable(false)
                if (!positiveOnly) {
                    standardDialog.negativeButton(SmartLockNegativeButtonConfig(fragment))
                }
                standardDialog.positiveButton(SmartLockPositiveButtonConfig)
            }
        }

        /**
         * Reads State.parkingZoneState through the same cast-based getter as the other references.
         */
        object ParkingZoneStateProperty : PropertyReference1Impl(State::class.java, "parkingZoneState", "getParkingZoneState()Lcom/airbnb/mvrx/Async;", 0) {
            override fun get(receiver: Any?): Any? {
                return (receiver as State).parkingZoneState
            }
        }

        /**
         * Reads State.parkingZoneList; a receiver that is not a State throws ClassCastException.
         */
        object ParkingZoneListProperty : PropertyReference1Impl(State::class.java, "parkingZoneList", "getParkingZoneList()Lcom/airbnb/mvrx/Async;", 0) {
            override fun get(receiver: Any?): Any? {
                return (receiver as State).parkingZoneList
            }
        }
    }

    /**
     * Each call looks up FenvoVoConfig again in the component's Koin scope, using the qualifier and
     * parameters given here.
     */
    class KoinResolver(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<Any> {
        /**
         * The result is typed Any, so callers must cast it to FenvoVoConfig. A missing definition
         * fails in Koin's get.
         */
        override fun invoke(): Any {
            return callbacks.getKoinScope().get(FenvoVoConfig::class, qualifier, this.parameters)
        }
    }
    
    /**
     * Returns keyClass's JVM name for use as the view-model key, so the same key class always
     * gives the same key string.
     */
    class ViewModelClassNameProvider(private val keyClass: KClass<*>) : Function0<String> {
        override fun invoke(): String {
            return this.keyClass.java.getName()
        }
    }
    
    class ViewModelDelegateProvider<T, VM : MavericksViewModel<State>>(private val viewModelClass: KClass<VM>, private val existingViewModel: Boolean, private val viewModelFactory: ((MavericksStateFactory<VM, State>) -> VM), private val keyClass: KClass<*>) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
        /**
         * Runs when a property is delegated with by. It returns a Lazy, so the view model is
         * created or looked up only on first access, through viewModelFactory and the
         * existingViewModel flag.
         */
        override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
            return Mavericks.viewModelDelegateFactory.createLazyViewModel(thisRef, property, this.viewModelClass, ViewModelClassNameProvider(this.keyClass), State::class, this.existingViewModel, this.viewModelFactory)
        }
    }
    
    class StateViewModelFactory<VM : MavericksViewModel<State>>(private val viewModelClass: KClass<VM>, private val fragment: Fragment, private val keyClass: KClass<*>) : Function1<MavericksStateFactory<VM, State>, VM> {
        override fun invoke(stateFactory: MavericksStateFactory<VM, State>): VM {
            // requireActivity throws IllegalStateException if the fragment is not attached, so
            // this must run after attachment. The key string matches ViewModelClassNameProvider,
            // so both paths agree on the same view-model key.
            return MavericksViewModelProvider.get(this.viewModelClass.java, State::class.java, FragmentViewModelContext(this.fragment.requireActivity(), fragment._fragmentArgsProvider(), this.fragment), this.keyClass.java.getName(), initialStateFactory = stateFactory)
        }
    }
}
