package com.calsato

import com.service.ServiceLocator
import com.appinfo.versionCode
import com.app.core.AppContext
import com.belviren.tv.main.MainActivity
import com.c.update.UpdateInfo
import com.api.ApiService
import com.support.logError

/**
 * Fetches the update info for this app; any failure yields an empty one.
 */
class CheckUpdateTask(private val activity: MainActivity) : suspend () -> UpdateInfo {

    /**
     * Never throws: any failure goes to logError and is replaced by UpdateInfo parsed from an
     * empty JSON object.
     */
    override suspend operator fun invoke(): UpdateInfo {
        return try {
            val updateApi = ServiceLocator.get(ApiService::class.java)
            val packageId = activity.packageName
            // The API takes the version code as a string.
            val versionCode = activity.versionCode().toString()
            val channel = AppContext.channelId
            updateApi.checkUpdate(packageId, versionCode, channel).data
        } catch (e: Throwable) {
            e.logError()
            UpdateInfo.fromJson("{}")
        }
    }
}
