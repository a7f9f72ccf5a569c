package com.belviren.tv.main

import android.content.Context
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import coil.load
import com.analytics.Analytics
import com.c.ui.arch.XuArchActivity
import com.c.ui.state.SimpleStateView
import com.databinding.ActivityTgBinding
import com.delegate.IntentExtra
import com.extensions.click
import com.extensions.setTextOrGone
import com.global.AppTheme
import com.app.core.UserSession
import com.hhk.tv1.R
import com.network.ServiceLocator
import com.network.request
import com.promo.PosterFragment
import com.promo.TgActionListener
import com.promo.TgViewModel
import com.promo.VideoFragment
import com.promo.loadQrcode
import com.repository.TgRepository
import com.stateview.StateConfig
import com.viewbinding.viewBinding
import kotlinx.coroutines.launch

/**
 * 推广内容，包括视频、海报
 */
class TgActivity : XuArchActivity(R.layout.activity_tg) {

    private val binding by viewBinding<ActivityTgBinding>()

    private val viewModel by viewModels<TgViewModel>()

    // 推广的ID
    private val tgId: String by IntentExtra("1")

    // 状态视图Helper
    private val stateHelper by lazy {
        StateConfig().bind(this)
    }

    override fun initView() {
        val rootView = findViewById<View>(android.R.id.content)
        rootView.setBackgroundResource(R.mipmap.mainm_bg_tg)

        // Providers are configured before stateHelper.start() is called.
        stateHelper.config().apply {
            // 注入状态处理
            actionListener = TgActionListener(this@TgActivity)
            emptyProvider = {
                // 复用或通过反射创建状态视图
                val view = it.getOrCreate(SimpleStateView::class.java) {
                    SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(it.context)
                } as SimpleStateView
                view.reset()
                view.setMessage(emptyMessage)
                view.setImage(emptyImage)
                view.showAction(false)
            }
            // 错误状态UI
            errorProvider = {
                val view = it.getOrCreate(SimpleStateView::class.java) {
                    SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(it.context)
                } as SimpleStateView
                view.reset()
                view.setMessage(errorMessage)
                view.setTintedImage(AppTheme.accentColor(), errorImage)
                view.setAction(actionText, actionStyle, actionListener)
            }
        }
        // 初始化状态页
        stateHelper.start()

        binding.txtBack.click {
            finish()
        }
    }

    override fun loadTgInfo(refresh: Boolean) {
        ServiceLocator.get(TgRepository::class.java).getTg(tgId)
            .request(lifecycleScope) {
                if (it.isSuccess) {
                    val tg = it.data
                    // Stored before the fragment below is committed.
                    viewModel.promoInfo = tg

                    // A whitespace-only videoUrl counts as no video, so the poster is shown.
                    val hasVideo = !tg.videoUrl.isBlank()
                    stateHelper.showContent()
                    supportFragmentManager.commit {
                        // Replace rather than add, so a reload swaps out the previous fragment
                        // instead of stacking another.
                        replace(
                            R.id.sub_page,
                            if (hasVideo) VideoFragment() else PosterFragment()
                        )
                    }

                    with(binding) {
                        val logoStatic = tg.logoStatic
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
                        // Must stay after the setTextOrGone call on txtTip. An empty link hides
                        // the tip even when qrcodeTip has text, and a non-empty link shows it even
                        // when qrcodeTip is empty.
                        if (qrcodeLink.isEmpty()) {
                            imgQrcode.visibility = View.GONE
                            txtTip.visibility = View.GONE
                        } else {
                            imgQrcode.visibility = View.VISIBLE
                            txtTip.visibility = View.VISIBLE
                            // Launched in lifecycleScope, so loading stops when the activity is
                            // destroyed.
                            lifecycleScope.launch {
                                qrcodeLink.loadQrcode(this@TgActivity)
                            }
                        }
                    }
                    // Sent only on a successful load. tk_isVod is 1 for the video fragment and 0
                    // for the poster.
                    Analytics.onEvent(
                        "vk_tg",
                        mapOf(
                            "tk_tgId" to tgId,
                            "tk_isVod" to if (hasVideo) 1 else 0,
                            "tk_userId" to UserSession.me.id
                        )
                    )
                }
            }.onError {
                // The error view offers the action through the TgActionListener set above.
                stateHelper.showError()
            }
    }
}
