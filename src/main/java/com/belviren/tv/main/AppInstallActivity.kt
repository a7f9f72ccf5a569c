/*
 * Shows the app download page: one request, keyed by channel, platform, package name and installed
 * version code, returns install data, and a success fills the Android version and description and
 * renders the iOS and Android QR codes through AppOperationTool. A StateConfig controller switches
 * between the loading, content and error screens, and its retry hook reruns loadData(true). The
 * shared UserData.errorCount is reset when a request succeeds and raised when it fails.
 */
package com.belviren.tv.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.api.AppApi
import com.binding.ViewBindingUtil
import com.app.core.AppContext
import com.config.AppStatus
import com.c.data.AppInstall
import com.c.data.XuSimpleResult
import com.c.ui.arch.XuArchActivity
import com.core.ui.state.SimpleStateView
import com.databinding.ActivityAppInstallBinding
import com.hhk.tv1.R
import com.log.Logger
import com.request.RequestLauncher
import com.service.ServiceLocator
import com.session.UserData
import com.state.StateConfig
import com.text.setRichText
import com.appinfo.versionCode
import kotlinx.coroutines.launch

class AppInstallActivity : XuArchActivity(R.layout.activity_app_install) {

    /**
     * The binding attaches to the first child of the content frame, which is the layout from the
     * constructor's resource id, so it can only be read once that layout is in place.
     */
    val binding by ViewBindingUtil.lazyBinding(ActivityAppInstallBinding::class.java, null) {
        findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    }
    val stateController by lazy {
        StateConfig().attach(this)
    }

    override fun initView() {
        val rootView = findViewById<View>(android.R.id.content)
        rootView.setBackgroundResource(R.mipmap.mainm_bg_app)
        // onRetry is also handed to the error view's retry button, so a retry always forces a
        // fresh load.
        stateController.config().apply {
            onRetry = { loadData(true) }
            emptyView = { layout ->
                (layout.obtainView(SimpleStateView::class.java) {
                    // The state view is created reflectively from its Context constructor
                    SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(layout.context)
                } as SimpleStateView).apply {
                    // The empty and error views share the SimpleStateView class, so each calls
                    // reset() before setting its own message, image and buttons.
                    reset()
                    setMessage(emptyText)
                    setImage(emptyImage)
                    setButton(false)
                }
            }
            errorView = { layout ->
                (layout.obtainView(SimpleStateView::class.java) {
                    SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(layout.context)
                } as SimpleStateView).apply {
                    reset()
                    setMessage(errorText)
                    // The error image is chosen together with the global AppStatus.state.
                    setStatusImage(AppStatus.state, errorImage)
                    setRetry(retryText, retryIcon, onRetry)
                }
            }
        }
        // The loading screen stays up until the request callback or onError replaces it.
        stateController.showLoading()
    }

    override fun loadData(force: Boolean) {
        val request = ServiceLocator.get(AppApi::class.java).appInstall(
            AppContext.channelId,
            "android",
            packageName,
            versionCode().toString()
        )
        RequestLauncher.launch(request, lifecycleScope) { result: XuSimpleResult<AppInstall> ->
            if (result.isSuccess) {
                stateController.showContent()
                Logger.debug("xxx ${UserData.errorCount}")
                // The counter is only cleared here and only raised in onError; a result that is
                // not a success shows the error screen but leaves it unchanged.
                UserData.errorCount = 0
                val ios = result.data.ios
                // The QR codes are drawn in their own coroutines, so the version text below is
                // filled without waiting for them, and lifecycleScope cancels them with the
                // activity.
                lifecycleScope.launch {
                    AppOperationTool.showIosQrcode(this@AppInstallActivity, ios)
                }
                val androidItem = result.data.android
                binding.txtApkVersion.text = androidItem.ver
                binding.txtApkTip.setRichText(androidItem.desc)
                lifecycleScope.launch {
                    AppOperationTool.showApkQrcode(this@AppInstallActivity, androidItem)
                }
            } else {
                stateController.showError()
            }
        }.onError {
            stateController.showError()
            Logger.debug("xxx ${UserData.errorCount}")
            UserData.errorCount++
        }
    }
}
