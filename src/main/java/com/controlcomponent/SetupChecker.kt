package com.controlcomponent

/** What the player controller asks a setup panel among its components (XuTvVodStandardController.checkSetup). */
interface SetupChecker {
    /** The panel is shown. */
    fun isSetupVisible(): Boolean

    /** The panel is shown and was opened by showSetup. */
    fun isSetupActive(): Boolean
}
