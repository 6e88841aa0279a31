package app.preference.repository

import electro.api2.ToolTipSettings

/**
 * [ToolTipSettings] の実装へ処理を委譲するラッパークラス
 */
class PreferenceRepositoryWrapper(preferenceRepository: ToolTipSettings) : ToolTipSettings by preferenceRepository
