/*
 * Re-runs AppInitializer on the IO dispatcher, then clears the settings input and calls onDone.
 */
package com.calsato

import com.startup.AppInitializer
import com.app.core.AppContext
import com.belviren.tv.main.SettingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetInputTask(
    private val activity: SettingActivity,
    private val onDone: () -> Unit,
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            try {
                AppInitializer.initialize(AppContext.application)
                AppInitializer.onInitialized()
            } catch (e: Exception) {
                // Failures are ignored; the text is cleared regardless.
            }
        }
        // Runs on the caller's dispatcher once withContext returns, so calling this from the main
        // thread keeps the view update there.
        activity.binding.inputText.setText("")
        onDone()
    }
}
