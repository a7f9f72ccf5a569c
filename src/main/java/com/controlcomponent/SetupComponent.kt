/*
 * Contract between the player controller and a setup panel: one method opens the panel, and one
 * hide method handles each player event.
 */
package com.controlcomponent

/** A setup panel among the player controller's components: opened on request, closed on the player's events. */
interface SetupComponent {
    fun showSetup()

    fun hideOnError()

    fun hideOnPause()

    fun hideOnPlayEnd()

    fun hideOnReset()

    fun hideOnStop()
}
