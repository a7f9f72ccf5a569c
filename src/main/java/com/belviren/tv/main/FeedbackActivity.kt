/*
 * Shows the feedback article, titled from an intent extra, in a scrollable text view, with an
 * optional QR code below it. loadData requests the article under the "feedback" key, renders its
 * content as rich text and uses only the first entry of its QR code list. The image is hidden when
 * that entry has an empty URL and otherwise loads in a lifecycle coroutine. The loading, content
 * and error screens, the retry hook and the UserData.errorCount handling match the install screen.
 * The title bar is resumed and paused in step with the activity.
 */
package com.belviren.tv.main

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.api.ArticleApi
import com.binding.ViewBindingUtil
import com.config.AppStatus
import com.c.data.ArticleDetail
import com.c.data.XuSimpleResult
import com.c.ui.arch.XuArchActivity
import com.core.ui.state.SimpleStateView
import com.databinding.ActivityFeedbackBinding
import com.delegate.IntentExtra
import com.hhk.tv1.R
import com.log.Logger
import com.request.RequestLauncher
import com.service.ServiceLocator
import com.session.UserData
import com.state.StateConfig
import com.text.setRichText
import kotlinx.coroutines.launch

class FeedbackActivity : XuArchActivity(R.layout.activity_feedback) {
    val binding by ViewBindingUtil.lazyBinding(ActivityFeedbackBinding::class.java, null) {
        findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    }

    /**
     * The title is read through the IntentExtra delegate, which is given a fixed Chinese string as
     * its argument.
     */
    private val title: String by IntentExtra("建议反馈")

    val stateController by lazy {
        StateConfig().attach(this)
    }

    override fun initView() {
        stateController.config().apply {
            onRetry = { loadData(true) }
            emptyView = { layout ->
                (layout.obtainView(SimpleStateView::class.java) {
                    // The state view is created reflectively from its Context constructor
                    SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(layout.context)
                } as SimpleStateView).apply {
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
                    setStatusImage(AppStatus.state, errorImage)
                    setRetry(retryText, retryIcon, onRetry)
                }
            }
        }
        // The loading screen comes up before the title and scrolling setup; both happen in the
        // same call, before any data arrives.
        stateController.showLoading()
        with(binding) {
            titleBar.titleView().text = title
            // A plain TextView scrolls only with a movement method set, so long article text would
            // otherwise be cut off.
            txtContent.movementMethod = ScrollingMovementMethod()
            txtContent.isVerticalScrollBarEnabled = true
        }
    }

    override fun loadData(force: Boolean) {
        val request = ServiceLocator.get(ArticleApi::class.java).article("", "feedback")
        RequestLauncher.launch(request, lifecycleScope) { result: XuSimpleResult<ArticleDetail> ->
            if (result.isSuccess) {
                Logger.debug("xxx ${UserData.errorCount}")
                // A success clears the shared error counter, and onError raises it; a result that
                // is not a success shows the error screen and leaves the counter unchanged.
                UserData.errorCount = 0
                stateController.showContent()
                val data = result.data
                with(binding) {
                    txtContent.setRichText(data.content)
                    // With an empty QR code list, the tip text and image keep whatever the layout
                    // gives them.
                    data.qrcodeList.firstOrNull()?.let {
                        txtQrcodeTip.setRichText(it.desc)
                        val url = it.url
                        // An empty URL hides the image with GONE, so it takes no space; any other
                        // URL makes it visible before the load starts.
                        if (url.isEmpty()) {
                            imgQrcode.visibility = View.GONE
                        } else {
                            imgQrcode.visibility = View.VISIBLE
                            lifecycleScope.launch {
                                AppOperationTool.loadQrcode(this@FeedbackActivity, url)
                            }
                        }
                    }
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

    override fun onResume() {
        super.onResume()
        // The title bar is resumed and paused together with the activity, so whatever it runs
        // follows the screen's visibility.
        binding.titleBar.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.titleBar.pause()
    }
}
