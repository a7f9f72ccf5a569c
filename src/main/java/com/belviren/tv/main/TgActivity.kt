/*
 * Shows a promotion screen for the id passed in the intent, choosing between a video and a poster
 * layout. initView sets up the state helper's empty and error views, shows loading and wires the
 * back button. loadData then fetches the promotion and switches the helper to content or error. On
 * success the record is stored on TgViewModel before a VideoFragment or PosterFragment is
 * committed into sub_page, and the header, logo and QR code views are filled in.
 */
package com.belviren.tv.main

import android.content.Context
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import coil.load
import com.core.Analytics
import com.c.ui.arch.XuArchActivity
import com.core.ui.state.SimpleStateView
import com.databinding.ActivityTgBinding
import com.delegate.IntentExtra
import com.click.setClick
import com.extensions.setTextOrGone
import com.global.AppTheme
import com.app.core.UserSession
import com.hhk.tv1.R
import com.service.ServiceLocator
import com.request.RequestLauncher
import com.promo.PosterFragment
import com.callback.RetryAction
import com.promo.TgViewModel
import com.promo.VideoFragment
import com.promo.loadQrcode
import com.repository.TgRepository
import com.state.StateConfig
import com.binding.ViewBindingUtil
import kotlinx.coroutines.launch

/**
 * 推广内容，包括视频、海报
 */
class TgActivity : XuArchActivity(R.layout.activity_tg) {

    /**
     * Binds to the first child of the content frame, which is the inflated activity_tg root, so it
     * is only valid once that layout is in place.
     */
    val binding by ViewBindingUtil.lazyBinding(ActivityTgBinding::class.java, null) { findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) }

    private val viewModel by viewModels<TgViewModel>()

    // 推广的ID
    private val tgId: String by IntentExtra("1")

    // 状态视图Helper
    private val stateHelper by lazy {
        // Created lazily, so the helper is attached on its first use in initView.
        StateConfig().attach(this)
    }

    override fun initView() {
        val rootView = findViewById<View>(android.R.id.content)
        rootView.setBackgroundResource(R.mipmap.mainm_bg_tg)

        // Providers are configured before stateHelper.showLoading() is called.
        stateHelper.config().apply {
            // 注入状态处理
            onRetry = RetryAction(this@TgActivity)
            // Reuses the helper's cached SimpleStateView when one exists and otherwise builds one
            // through its Context constructor; the empty state never shows a button.
            emptyView = {
                // 复用或通过反射创建状态视图
                val view = it.obtainView(SimpleStateView::class.java) {
                    SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(it.context)
                } as SimpleStateView
                view.reset()
                view.setMessage(emptyText)
                view.setImage(emptyImage)
                view.setButton(false)
            }
            // 错误状态UI
            errorView = {
                val view = it.obtainView(SimpleStateView::class.java) {
                    // Unlike the empty view, the error view tints its image with the theme accent
                    // and shows a button only when showRetry is set, wired to onRetry.
                    SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(it.context)
                } as SimpleStateView
                view.reset()
                view.setMessage(errorText)
                view.setStatusImage(AppTheme.accentColor(), errorImage)
                view.setButton(showRetry, retryText, onRetry)
            }
        }
        // 初始化状态页
        stateHelper.showLoading()

        binding.txtBack.setClick {
            finish()
        }
    }

    override fun loadData(refresh: Boolean) {
        RequestLauncher.launch(ServiceLocator.get(TgRepository::class.java).getTg(tgId),
            lifecycleScope) {
                // Only a successful result changes the screen here; failures go to the onError
                // block below.
                if (it.isSuccess) {
                    val tg = it.data
                    viewModel.promoInfo = tg

                    // A blank URL, such as "" or "  ", selects PosterFragment; any other value
                    // selects VideoFragment.
                    val hasVideo = !tg.videoUrl.isBlank()
                    stateHelper.showContent()
                    // replace swaps out any fragment already in sub_page, so only one sub-page is
                    // shown at a time.
                    supportFragmentManager.commit {
                        replace(
                            R.id.sub_page,
                            if (hasVideo) VideoFragment() else PosterFragment()
                        )
                    }

                    with(binding) {
                        val logoStatic = tg.logoStatic
                        // The image group and index are passed to Coil as request parameters
                        // alongside the URL.
                        imgLogo.load(logoStatic.imageUrl()) {
                            setParameter("group", logoStatic.imageGroup)
                            setParameter("imageIndex", logoStatic.imageIndex())
                        }

                        txtTitle.text = tg.title
                        txtDesc.setTextOrGone(tg.desc)
                        txtWeb.setTextOrGone(tg.webLink)
                        txtTip.setTextOrGone(tg.qrcodeTip)

                        // 二维码
                        val qrcodeLink = tg.qrcodeLink
                        // An empty link hides the tip even if setTextOrGone just showed it;
                        // isEmpty treats "  " as a link, unlike the isBlank check above.
                        if (qrcodeLink.isEmpty()) {
                            imgQrcode.visibility = View.GONE
                            txtTip.visibility = View.GONE
                        } else {
                            imgQrcode.visibility = View.VISIBLE
                            txtTip.visibility = View.VISIBLE
                            // The QR code loads in a coroutine tied to the activity lifecycle, so
                            // it is cancelled when the activity is destroyed.
                            lifecycleScope.launch {
                                qrcodeLink.loadQrcode(this@TgActivity)
                            }
                        }
                    }
                    // Tracked only on success; tk_isVod is 1 when the video layout was chosen and
                    // 0 for the poster.
                    Analytics.track(
                        "vk_tg",
                        mapOf(
                            "tk_tgId" to tgId,
                            "tk_isVod" to if (hasVideo) 1 else 0,
                            "tk_userId" to UserSession.me.id
                        )
                    )
                }
            }.onError {
                // The error view offers the action through the RetryAction set above.
                stateHelper.showError()
            }
    }
}
