package com.calsato

import com.network.ServiceLocator
import com.appinfo.VersionHelper
import com.app.core.AppContext
import com.belviren.tv.main.MainActivity
import com.c.update.UpdateInfo
import com.api.UpdateApi
import com.errors.handleError

/**
 * Fetches the update info for this app; any failure yields an empty one.
 */
class CheckUpdateTask(private val activity: MainActivity) {

    /**
     * Never throws: any failure goes to handleError and is replaced by UpdateInfo parsed from an
     * empty JSON object.
     */
    suspend operator fun invoke(): UpdateInfo {
        return try {
            val updateApi = ServiceLocator.create(UpdateApi::class.java)
            val packageId = activity.packageName
            // The API takes the version code as a string.
            val versionCode = VersionHelper.getVersionCode(activity).toString()
            val channel = AppContext.channelId
            updateApi.checkUpdate(packageId, versionCode, channel).data
        } catch (e: Throwable) {
            e.handleError()
            UpdateInfo.fromJson("{}")
        }
    }
}
