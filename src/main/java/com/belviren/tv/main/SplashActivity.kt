/*
 * Shows the splash screen, loads the app's init data and then opens the next route. onPageStart
 * starts the loading animation and fills the logo, version and cached permanent-URL views, then
 * launches loadInitData in lifecycleScope. When offline, the cached InitData is applied; when
 * online, ReadFlagTask runs first and then a fresh init request is made, whose result is cached
 * and applied. applyInitData spreads the data into DomainManager, RemoteConfig and UrlManager, and
 * only after that does navigateNext route onward and finish this activity. Back and Home key
 * presses are consumed while it shows.
 */
package com.belviren.tv.main

import android.annotation.SuppressLint
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import coil.ImageLoader
import coil.load
import com.anim.defaultInterpolator
import com.api.InitApi
import com.appinfo.versionName
import com.binding.bindView
import com.c.data.InitData
import com.c.data.StaticDomainList
import com.c.data.StaticGroupItem
import com.c.data.StaticGroupList
import com.c.ui.arch.XuArchActivity
import com.c.ui.widget.XuLoadingView
import com.calsato.ReadFlagTask
import com.core.DomainManager
import com.common.LocalCache
import com.log.Logger
import com.common.PrefDelegate
import com.common.UrlManager
import com.common.readBooleanPref
import com.common.writeBooleanPref
import com.app.core.RemoteConfig
import com.netstate.NetworkChecker
import com.hhk.tv1.R
import com.service.ServiceLocator
import com.http.launch
import com.res.ResourceText
import com.navigation.NavigationOptions
import com.router.Router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("CustomSplashScreen")
class SplashActivity : XuArchActivity(R.layout.activity_splash) {
    var firstLaunchPref: Boolean by PrefDelegate(::readBooleanPref, ::writeBooleanPref, true)
    private val adView by bindView<View>(R.id.ad)
    private val logoImage by bindView<ImageView>(R.id.img_logo)
    private val countText by bindView<TextView>(R.id.txt_count)
    private val loadingText by bindView<TextView>(R.id.txt_loading)
    private val loadingImage by bindView<XuLoadingView>(R.id.img_loading)
    private val urlText by bindView<TextView>(R.id.txt_url)
    private val versionText by bindView<TextView>(R.id.txt_ver)
    /**
     * Chooses the route in navigateNext: a blank value goes to main, anything else to
     * splash/video.
     */
    private var redirectUrl = ""
    private var imageLoader: ImageLoader? = null
    /**
     * Incremented by the init request's error handler each time the request fails.
     */
    private var retryCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private val loadingView: XuLoadingView
        get() = loadingImage

    @SuppressLint("SetTextI18n")
    override fun onPageStart() {
        Logger.log("page start")

        // Animatable drawables run their own animation, so any view animation is cleared before
        // starting them; other drawables get a view-level rotation instead, and a null drawable
        // gets no animation at all.
        val loadingIV = loadingView
        val drawable = loadingIV.drawable
        if (drawable != null) {
            if (drawable is Animatable) {
                loadingIV.clearAnimation()
                drawable.start()
            } else {
                // One full turn about the view centre (pivot at half the width and half the
                // height), repeating without end at one turn per 1000 ms.
                val animation = RotateAnimation(
                    0F, 360F,
                    Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F
                ).apply {
                    repeatCount = Animation.INFINITE
                    duration = 1000
                    interpolator = defaultInterpolator
                }
                loadingIV.startAnimation(animation)
            }
        }
        logoImage.load("file:///android_asset/drawable/appd_ic_logo_splash.svg")

        // For a versionName of 1.2.3 this shows "V 1.2.3-h1".
        versionText.text = String.format("V %s-h1", versionName())
        val forever = LocalCache.getForever()
        val foreverUrl = forever?.url ?: ""
        // The URL line is hidden when no permanent entry is cached or its url is empty; the text
        // is still formatted, using an empty string.
        urlText.setVisibility(if (foreverUrl.isNotEmpty()) View.VISIBLE else View.GONE)
        val webText = ResourceText.string(this, R.string.main_splash_forever_web)
        urlText.text = String.format(webText, foreverUrl)
        loadingText.text = ResourceText.text(this, R.string.common_loading_init)

        // lifecycleScope is cancelled when the activity is destroyed, so the init work does not
        // outlive the splash.
        lifecycleScope.launch {
            loadInitData()
        }
    }

    private suspend fun loadInitData() {
        val st = System.currentTimeMillis()
        // Offline: the cached init data is applied and the next page opens, with no request.
        if (!NetworkChecker.isOnline(this)) {
            applyInitData(LocalCache.getInitData())
            navigateNext()
            return
        }
        // withContext suspends until ReadFlagTask returns, so it always finishes before the init
        // request is made.
        withContext(Dispatchers.IO) {
            ReadFlagTask(this@SplashActivity)()
        }
        Logger.log("loadInit start")
        ServiceLocator.get(InitApi::class.java).fetchInit()
            .launch(scope = lifecycleScope, errorHandler = { code, msg ->
                Logger.log("loadInit onError $code $msg")
                retryCount++
            })
            .onSuccess { init ->
                Logger.log("loadInit onResult ")
                // The response is cached before it is applied, so a later offline launch applies
                // this same data.
                LocalCache.saveInitData(init)
                applyInitData(init)
                navigateNext()
            }
        val et = System.currentTimeMillis()
        Logger.log("check useTime = ${et - st}")
    }

    /**
     * Receives either fresh or cached data and writes it into shared singletons that later pages
     * read. Groups are replaced only when the response carries some, so an empty group list keeps
     * the stored groups.
     */
    private fun applyInitData(initData: InitData) {
        Logger.log("splash ======== update")
        val list = initData.groups
        if (list.isNotEmpty()) {
            val groupList = StaticGroupList(list)
            DomainManager.Prefs.groupList = groupList
            // Default domains are picked only when groups exist and no domains are stored yet, so
            // domains kept from earlier runs are not replaced.
            if (DomainManager.Prefs.groupList.list.isNotEmpty() && DomainManager.Prefs.domainList.list.isEmpty()) {
                // No stored domains yet: pick one default entry per group
                val domainList = ArrayList<StaticGroupItem>()
                DomainManager.Prefs.groupList.list.forEach { group ->
                    val groupId = group.id
                    if (group.url.isNotEmpty()) {
                        // The entry with hy == 0 is preferred, otherwise the first. Its groupId is
                        // set to the group id. Groups with no URLs are skipped, since first()
                        // would throw on them.
                        val defaultItem = group.url.find { it.hy == 0 }?.copy(groupId = groupId)
                            ?: group.url.first().copy(groupId = groupId)
                        // For example, a group with id 7 whose entries have hy 1 and then 0 stores
                        // the second entry, with groupId 7, both here and in domainList.
                        DomainManager.putDomain(groupId, defaultItem)
                        domainList.add(defaultItem)
                    }
                }
                // domainList stays empty when every group has no URLs, and the stored domain list
                // is then left as it was.
                if (domainList.isNotEmpty()) {
                    val staticDomainList = StaticDomainList(domainList)
                    DomainManager.Prefs.domainList = staticDomainList
                }
            }
        }
        // The config and user-center maps are merged into the existing value map, so keys missing
        // from this response keep their earlier values; initialized is set only after both merges.
        RemoteConfig.initData = initData
        val config: Map<String, Any> = initData.config
        RemoteConfig.Values.map.putAll(config)
        val userCenterUrls = initData.userCenterUrls
        RemoteConfig.Values.map.putAll(userCenterUrls)
        RemoteConfig.initialized = true

        //系统初始化参数
        UrlManager.setUrls(initData.urls)

        //黑名单
        val blackUrls: Set<String> = initData.blackUrls
        Logger.log("httpLast filter set ${blackUrls.size}")
        // The whole blacklist from this data is assigned as the ban set rather than added to it.
        UrlManager.Prefs.banSet = blackUrls
    }

    /**
     * Returning true consumes Back and Home, so they do nothing here; all other keys get the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_HOME -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * The bundle is empty and default options are used; finish() takes the splash off the back
     * stack, so Back from the next page does not return to it.
     */
    private fun navigateNext() {
        val parm = Bundle()
        val uri = if (redirectUrl.isBlank()) {
            Uri.parse("main")
        } else {
            Uri.parse("splash/video")
        }
        Router.navigate(this, uri, parm, null, NavigationOptions())
        finish()
    }

    /**
     * Stops an Animatable drawable and clears the rotation started in onPageStart; nothing is done
     * when the view has no drawable.
     */
    override fun onDestroy() {
        super.onDestroy()
        val loading = loadingView
        val drawable = loading.drawable
        drawable?.let {
            if (it is Animatable) {
                it.stop()
            }
            loading.clearAnimation()
        }
    }

}
