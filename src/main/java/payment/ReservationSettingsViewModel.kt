package payment

import androidx.lifecycle.ViewModel

/**
 * View model of the taxi reservation settings, resolved through Koin by
 * ReservationSettingsViewModelResolver. Its callers read no member of it yet.
 */
class ReservationSettingsViewModel : ViewModel()
