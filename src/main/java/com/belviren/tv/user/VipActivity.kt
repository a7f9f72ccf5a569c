/*
 * Shows a TV membership purchase screen. loadData fetches goods from VipApi, stores the pay types
 * and fills the plan list. A click on a plan stores its id in vipId, then opens a dialog listing
 * the stored pay types. Picking a pay type there launches createOrder for that plan and pay type.
 * The click handler and dialog listener share vipId, payTypes and selectedView, so a plan must be
 * picked before an order can be created.
 */
package com.belviren.tv.user

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import kotlinx.coroutines.Job
import com.app.core.RemoteConfig
import com.app.core.UserSession
import com.adapter.VipAdapter
import com.api.VipApi
import com.binding.ViewBindingUtil
import com.c.data.Goods
import com.c.data.PayType
import com.c.data.VipItem
import com.c.data.XuSimpleResult
import com.c.ui.arch.XuArchActivity
import com.core.ui.state.SimpleStateView
import com.callback.FocusSelectedTask
import com.callback.LoginStateObserver
import com.callback.OrderCreatedHandler
import com.callback.OrderErrorHandler
import com.callback.RetryAction
import com.databinding.ActivityVipBinding
import com.decoration.DividerDecoration
import com.netstate.NetworkChecker
import com.res.ResourceText
import com.ui.ViewTracker
import com.toast.showToast
import com.focus.FlagPair
import com.hhk.tv1.R
import com.log.Logger
import com.request.RequestLauncher
import com.service.ServiceLocator
import com.pay.FocusListTask
import com.pay.PayTypeDialog
import com.presenter.VipItemPresenter
import com.state.StateConfig
import com.dimen.DimenUtil
import com.util.ErrorCounter
import com.request.LoadingHelper

class VipActivity : XuArchActivity(R.layout.activity_vip) {

    /**
     * Resolved lazily on first access from the first child of the content view, so it must not be
     * read before the layout is inflated.
     */
    val binding: ActivityVipBinding by ViewBindingUtil.lazyBinding(ActivityVipBinding::class.java, null) {
        findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    }
    /**
     * The row marked activated by the last click; the next click deactivates it first, so at most
     * one row stays activated.
     */
    var selectedView: View? = null
    /**
     * Zero means no plan is chosen yet; the pay dialog listener refuses to create an order while
     * this is below 1.
     */
    var vipId = 0
    /**
     * Cancelled and cleared in onDestroy so no job outlives the screen.
     */
    var pendingJob: Job? = null
    lateinit var adapter: VipAdapter

    val loadingHelper: StateConfig.Controller by lazy {
        StateConfig().attach(this@VipActivity)
    }
    /**
     * Backing adapter of the plan list; each successful load clears it and refills it with the new
     * goods.
     */
    private val payRepository by lazy {
        ArrayObjectAdapter(VipItemPresenter())
    }
    private val focusHighlighter by lazy {
        FlagPair(5, false)
    }

    /**
     * Built once and reused for every plan click. Its listener checks the chosen plan first, then
     * the pay type id, and creates an order only when both are valid.
     */
    private val payDialog by lazy {
        PayTypeDialog(context = this, listener = { payType: PayType ->
            val id = payType.id
            if (vipId < 1) {
                showToast("请先选择套餐类型，点击[OK键]确认会员类型")
            } else if (id.isBlank()) {
                showToast("支付方式异常，请重新点击[OK键]选择支付方式")
            } else {
                val service = ServiceLocator.get(VipApi::class.java)
                // The request runs in lifecycleScope, so it ends with the activity. Success goes
                // to OrderCreatedHandler and failure to OrderErrorHandler.
                val job = RequestLauncher.launch(
                    service.createOrder(vipId, id),
                    lifecycleScope,
                    OrderCreatedHandler(this)
                )
                job.onError(OrderErrorHandler(this))
                // The loading indicator is bound to the job so it follows the order request.
                LoadingHelper.showLoading(job, this, false, getString(R.string.common_loading))
            }
        })
    }

    val payTypes = mutableListOf<PayType>()

    var orderId = ""

    override fun initView() {
        Logger.debug("hello tv vip")

        val contentView = findViewById<View>(android.R.id.content)
        contentView.setBackgroundResource(R.mipmap.userm_bg_vip)

        // The empty and error views are configured before the first showLoading call so any later
        // state switch uses them.
        loadingHelper.config().apply {
            onRetry = RetryAction(this@VipActivity)
            emptyView = { layout ->
                val stateView = layout.obtainView(SimpleStateView::class.java) {
                    SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(layout.context)
                } as SimpleStateView
                stateView.reset()
                stateView.setMessage(emptyText)
                stateView.setImage(emptyImage)
                stateView.setButton(false)
            }
            errorView = { layout ->
                val stateView = layout.obtainView(SimpleStateView::class.java) {
                    SimpleStateView::class.java.getConstructor(Context::class.java).newInstance(layout.context)
                } as SimpleStateView
                stateView.reset()
                stateView.setMessage(errorText)
                stateView.setStatusImage(RemoteConfig.imageStyle(), errorImage)
                stateView.setButton(showRetry, retryText, onRetry)
            }
        }

        loadingHelper.showLoading()

        binding.apply {
            ViewTracker.track(txtQa, "help")
            ViewTracker.track(txtLogin, "user/login")

            adapter = VipAdapter(payRepository).apply {
                clickListener = object : VipAdapter.OnItemClickListener {

                    override fun onItemClick(
                        focusView: View,
                        itemViewHolder: Presenter.ViewHolder,
                        item: Any,
                        position: Int
                    ) {
                        // The previous selection is cleared before the item type is checked, so
                        // even a non-VipItem click removes the old highlight and tip.
                        selectedView?.isActivated = false
                        focusHighlighter.onFocusChange(selectedView, false)
                        showTip("")
                        if (item is VipItem) {
                            selectedView = focusView
                            focusView.isActivated = true
                            focusHighlighter.onFocusChange(selectedView, true)
                            // The row stays highlighted when the user is not logged in, but vipId
                            // is left unchanged and focus moves to the login button instead of
                            // opening the dialog.
                            if (!UserSession.isLoginBound()) {
                                showToast("请先登录账号")
                                txtLogin.requestFocus()
                                return
                            }

                            vipId = item.id
                            payDialog.apply {
                                // The dialog list is rebuilt from payTypes on every click, its
                                // selection is reset to the first entry and focus is posted until
                                // after layout.
                                payTypeAdapter().clear()
                                payTypeAdapter().addAll(
                                    0, payTypes
                                )
                                viewBinding().gridView.selectedPosition = 0
                                viewBinding().gridView.post(
                                    FocusListTask(this)
                                )
                                show()
                            }
                        }
                    }
                }
            }
            // Clearing the animator stops item animations when the list is refilled.
            recyclerView.itemAnimator = null
            recyclerView.adapter = adapter

            showTip("")
            // Sets the login-dependent views once from the current session, then keeps them
            // updated through the observer.
            updateAuthViews(UserSession.isLoginBound())
            UserSession.userIdState.observe(this@VipActivity, LoginStateObserver(this@VipActivity))
        }
    }

    fun showTip(message: String) {
        // An empty message is replaced by the default prompt. Every call hides the price and QR
        // code and shows only the text.
        val message = if (message.isEmpty()) "请选择会员类型和支付方式" else message
        binding.apply {
            txtMoney.isVisible = false
            imgQrcode.isVisible = false
            txtSelect.isVisible = true
            txtSelect.text = message
        }
    }

    fun updateAuthViews(isLogin: Boolean) {
        binding.apply {
            txtQa.isVisible = isLogin
            txtLogin.isVisible = !isLogin
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingJob?.cancel()
        pendingJob = null
    }

    override fun loadData(isRefresh: Boolean) {
        // Only a refresh checks connectivity; an offline refresh shows the error page and sends no
        // request.
        if (isRefresh && !NetworkChecker.isOnline(this)) {
            loadingHelper.showError()
            return
        }

        if (isRefresh)
            loadingHelper.showLoading()

        val service = ServiceLocator.get(VipApi::class.java)

        RequestLauncher.launch(service.getGoods(), lifecycleScope) { result: XuSimpleResult<Goods> ->
            // Reset the load failure counter
            val resetValue: Int? = 0
            if (resetValue == null) {
                ErrorCounter.count++
            } else {
                ErrorCounter.count = resetValue
            }

            // The page state follows the result: content on success, error page otherwise.
            if (result.isSuccess) {
                loadingHelper.showContent()
            } else {
                loadingHelper.showError()
            }

            if (result.isSuccess) {
                payTypes.run {
                    // clear followed by addAll at index 0 replaces the stored pay types with the
                    // new ones.
                    clear()
                    addAll(0, result.data.payTypes)
                }

                val goods = result.data.goodsItem
                payRepository.clear()
                payRepository.addAll(0, goods)

                // Preselects the first item flagged selected. For flags [false, true, false] the
                // index is 1; with none flagged, indexOfFirst gives -1, which becomes 0.
                val index = goods.indexOfFirst { it.selected }.let { if (it < 0) 0 else it }
                // loadData can run many times, so the divider is added only when the list has no
                // decoration yet.
                if (binding.recyclerView.itemDecorationCount == 0) binding.recyclerView.addItemDecoration(
                    DividerDecoration(1, false).apply {
                        startMargin = DimenUtil.dpToPx(resources, 20)
                        endMargin = DimenUtil.dpToPx(resources, 20)
                        paint.strokeWidth = 1.0f
                        paint.color = -11908534
                    }
                )
                // The position is set first, then focus is posted so it lands after the list has
                // laid out the new items.
                binding.recyclerView.selectedPosition = index
                binding.recyclerView.post(FocusSelectedTask(this))
            }
        }.onError {
            // A failed refresh with an empty list shows the error page; otherwise the current
            // content is kept and only a toast is shown.
            if (isRefresh && payRepository.size() < 1) {
                ErrorCounter.count++
                loadingHelper.showError()
            } else {
                showToast(ResourceText.string(R.string.common_toast_data_fail))
            }
        }
    }

    companion object {
        const val defaultPosition = 0
    }
}
