/*
 * Runs a two-tab TV login screen: one tab shows a short login code and the other a QR code, and
 * each is fetched from LoginApi. switchTab sets isQrTab, which tab is activated and which layout
 * is visible, and the QR branch starts its request at once. The two request methods work the same
 * way: a busy flag stops overlapping calls, a response carrying userData stores the user and
 * finishes the screen, and any other successful response stores the new code or QR URL. hasResult
 * keeps the error page from covering content once any response has arrived, and a poll job lives
 * between onResume and onPause.
 */
package com.belviren.tv.user

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.api.LoginApi
import com.app.core.RemoteConfig
import com.app.core.UserSession
import com.binding.ViewBindingUtil
import com.c.data.LoginCodeInfo
import com.c.data.LoginInfo
import com.c.data.XuSimpleNullResult
import com.c.ui.arch.XuArchActivity
import com.core.ui.state.SimpleStateView
import com.databinding.ActivityLoginBinding
import com.click.setClick
import com.text.setRichText
import com.hhk.tv1.R
import com.login.CodeTabFocusListener
import com.login.LoginPollTask
import com.login.QrcodeImageTask
import com.login.QrcodeTabFocusListener
import com.callback.RetryAction
import com.request.RequestLauncher
import com.service.ServiceLocator
import com.request.FailureCounter
import com.request.LoadingHelper
import com.state.StateConfig
import com.stats.AccountNotifier
import com.log.Logger
import com.ui.ViewTracker
import com.toast.showToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginActivity : XuArchActivity(R.layout.activity_login) {

    /**
     * Binds to the first child of the content frame, so it must not be read before the activity's
     * layout has been set.
     */
    val binding by ViewBindingUtil.lazyBinding(ActivityLoginBinding::class.java, null) {
        findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    }
    /**
     * Picks which request loadData issues, and makes each request method return early when the
     * other tab is active.
     */
    var isQrTab: Boolean = true
    /**
     * Set before launching and cleared only in onComplete, so a call made while a QR request is in
     * flight is dropped.
     */
    var isQrRequesting: Boolean = false
    var isCodeRequesting: Boolean = false
    /**
     * Becomes true on the first response from either request and is never cleared here; after
     * that, errors only toast.
     */
    var hasResult: Boolean = false
    var pollJob: Job? = null

    /**
     * Remembers the last QR URL passed on for image loading, so a repeated identical URL does not
     * relaunch the image task.
     */
    var lastQrcodeUrl: String = ""
    /**
     * Sent with every code request and replaced by each successful response that has no user data.
     */
    var loginCode: String = ""
    val stateController by lazy { StateConfig().attach(this) }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // 定义视图状态
        stateController.config().apply {
            onRetry = RetryAction(this@LoginActivity)
            // The state view may be reused, so it is reset before the message, image and hidden
            // button are applied.
            emptyView = { layout ->
                // Reuses the state view or creates it through its Context constructor
                val view = layout.obtainView(SimpleStateView::class.java) {
                    SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(layout.context)
                } as SimpleStateView
                view.reset()
                view.setMessage(emptyText)
                view.setImage(emptyImage)
                view.setButton(false)
            }
            // Unlike the empty view, the error image comes from the remote config URL, with
            // errorImage passed alongside.
            errorView = { layout ->
                val view = layout.obtainView(SimpleStateView::class.java) {
                    SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(layout.context)
                } as SimpleStateView
                view.reset()
                view.setMessage(errorText)
                view.loadImage(RemoteConfig.INSTANCE.qrcodeUrl, errorImage)
                view.setButton(showRetry, retryText, onRetry)
            }
        }
        // Loading stays up until a response shows content or an early error shows the error page.
        stateController.showLoading()

        // The help URL replaces %s inside the font tag, so only the link is coloured.
        binding.txtBottom.setRichText("需要登录方面的帮助？请在你的手机或计算机上访问链接：<font color=\"#AADE00\">%s</font>".format(RemoteConfig.INSTANCE.helpUrl))
        binding.txtCodeTip.text = "手机或平板安装并登录官方APP[${getString(R.string.app_name)}]，进入“我的”页面，点击“快捷登录”，输入登录码 ｜"
        binding.txtQrcodeTip.text = "使用手机或平板电脑[${getString(R.string.app_name)}]的摄像头扫描此二维码 ｜"

        binding.tabCode.setClick {
            switchTab("code")
        }
        binding.tabQrcode.setClick {
            switchTab("qrcode")
        }

        binding.tabCode.setOnFocusChangeListener(CodeTabFocusListener(this))
        binding.tabQrcode.setOnFocusChangeListener(QrcodeTabFocusListener(this))

        ViewTracker.track(binding.txtOpCode, "help")
        cancelPoll()
        ViewTracker.track(binding.txtOp, "help")
        cancelPoll()

        // Starts on the code tab, which shows content without issuing a request itself.
        switchTab("code")
    }

    override fun onResume() {
        super.onResume()

        // A new job is launched on every resume; onPause cancels it, so it runs only while the
        // screen is in the foreground.
        pollJob = lifecycleScope.launch(block = LoginPollTask(this))
    }

    override fun onPause() {
        super.onPause()
        cancelPoll()
    }

    override fun onNetworkChanged(isConnected: Boolean) {
        // Has no effect while the QR tab is active, because requestLoginCode returns early then.
        requestLoginCode()
    }

    override fun loadData(refresh: Boolean) {
        // The state page's retry (and the start) asks for the current tab's login.
        if (isQrTab) requestQrLogin() else requestLoginCode()
    }

    fun cancelPoll() {
        pollJob?.cancel()
        // Clearing the field makes a later call do nothing until a new job is stored.
        pollJob = null
    }

    fun switchTab(type: String) {
        // Any value other than "qrcode" selects the code tab, including unknown strings.
        if (type != "qrcode") {
            stateController.showContent()
            isQrTab = false
            binding.tabCode.requestFocus()
            binding.tabCode.isActivated = true
            binding.tabQrcode.isActivated = false
            binding.lytCode.setVisibility(View.VISIBLE)
            binding.lytQrcode.setVisibility(View.GONE)
        } else {
            isQrTab = true
            binding.tabQrcode.requestFocus()
            binding.tabQrcode.isActivated = true
            binding.tabCode.isActivated = false
            binding.lytCode.setVisibility(View.GONE)
            binding.lytQrcode.setVisibility(View.VISIBLE)
            requestQrLogin()
        }
    }

    /**
     * 扫码登录
     */
    fun requestQrLogin() {
        if (!isQrTab || isQrRequesting) return

        isQrRequesting = true
        val requestFlow = ServiceLocator.get(LoginApi::class.java).loginByQrcode()
        val request = RequestLauncher.launch(requestFlow, lifecycleScope) { result: XuSimpleNullResult<LoginInfo> ->
            FailureCounter.count = 0
            hasResult = true
            stateController.showContent()
            if (result.isSuccess) {
                // A response with userData means the login is complete, and the screen closes
                // after the session is updated.
                result.data?.userData?.let {
                    UserSession.instance.setMe(it)
                    AccountNotifier.notifyChanged()
                    showToast("登录成功")
                    finish()
                } ?: run {
                    // 二维码登录
                    val qrcodeUrl = result.data?.qrcodeUrl.orEmpty()
                    // For example, a first URL "A" differs from the initial empty value and starts
                    // the image task, while a later "A" is skipped; blank URLs never start it.
                    if (qrcodeUrl.isNotBlank() && lastQrcodeUrl != qrcodeUrl) {
                        lastQrcodeUrl = qrcodeUrl
                        lifecycleScope.launch(block = QrcodeImageTask(this@LoginActivity))
                    }
                }
            }
        }
        request.onError { throwable ->
            if (!hasResult) stateController.showError()
            LoadingHelper.errorMessage(throwable)?.let { showToast(it) }
            FailureCounter.count++
        }
        request.onComplete {
            // Runs after both success and error, so the next call can proceed.
            isQrRequesting = false
            Logger.log("qr")
        }
    }

    /**
     * 快捷登录
     */
    fun requestLoginCode() {
        if (isQrTab || isCodeRequesting) return

        isCodeRequesting = true
        val requestFlow = ServiceLocator.get(LoginApi::class.java).loginByCode(loginCode)
        val request = RequestLauncher.launch(requestFlow, lifecycleScope) { result: XuSimpleNullResult<LoginCodeInfo> ->
            FailureCounter.count = 0
            hasResult = true
            stateController.showContent()
            if (result.isSuccess) {
                result.data?.userData?.let {
                    UserSession.instance.setMe(it)
                    AccountNotifier.notifyChanged()
                    showToast("登录成功")
                    finish()
                } ?: run {
                    loginCode = result.data?.loginCode.orEmpty()
                    // An empty code shows the placeholder text, and the next request sends the
                    // empty code.
                    binding.txtCode.text = if (loginCode.isEmpty()) "口令异常" else loginCode
                }
            }
        }
        request.onError { throwable ->
            if (!hasResult) stateController.showError()
            LoadingHelper.errorMessage(throwable)?.let { showToast(it) }
            FailureCounter.count++
        }
        request.onComplete {
            isCodeRequesting = false
            Logger.log("code")
        }
    }

    companion object {
        const val NO_TAB_INDEX = 0
    }
}
