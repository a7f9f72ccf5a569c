/*
 * Builds a settings screen whose rows each change a stored preference when clicked: search
 * history, cache, DoH entry, start and end skip, player core, update check and a full reset. All
 * wiring happens in initView, which first writes each current value into its label. Every click
 * handler rewrites that label after changing the setting, so the display matches what is stored.
 * formatSize and wrapCalculate turn the cache byte count into the text shown beside the cache row.
 */
package com.belviren.tv.main

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.api.ApiService
import com.appinfo.versionCode
import com.appinfo.versionName
import com.binding.ViewBindingUtil
import com.c.data.SearchHistory
import com.c.ui.arch.XuArchActivity
import com.c.update.UpdateInfo
import com.click.setClick
import com.app.core.AppContext
import com.databinding.SettingBinding
import com.delegate.IntentExtra
import com.dialog.ConfirmDialog
import com.dialog.DohPickerDialog
import com.dialog.DohScrollRunnable
import com.hhk.tv1.R
import com.loading.LoadingDialog
import com.netstate.NetworkChecker
import com.player.PlayerConfig
import com.request.RequestLauncher
import com.service.ServiceLocator
import com.settings.RestartHandler
import com.app.startup.AppBootstrap
import com.support.DohConfig
import com.support.logError
import com.toast.showToast
import com.util.CacheUtil
import com.common.Defaults
import com.support.SearchHistoryStore
import com.util.StringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.AutoSizeCompat
import java.math.BigDecimal

class SettingActivity : XuArchActivity(R.layout.activity_setting) {

    // The layout's root view is the first child of the content frame
    val binding: SettingBinding by ViewBindingUtil.lazyBinding(SettingBinding::class.java, null) {
        findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    }

    /**
     * Only the value "1" turns on these behaviours in initView; any other value leaves the default
     * path.
     */
    private val checkUpdate: String by IntentExtra("0")
    private val selectDoh: String by IntentExtra("0")

    /**
     * Built on the first click of the DoH row and reused afterwards, so its adapter is refilled on
     * each open. A pick stores the id, updates the label, rebuilds networking and then offers a
     * restart.
     */
    private val dohDialog by lazy {
        DohPickerDialog(this) { item ->
            DohConfig.set(item.id)
            val name = DohConfig.getName()
            binding.dohNameText.text = name
            AppBootstrap.initNetwork(AppContext.application, AppContext.debug)
            ConfirmDialog(this, "DOH已设置为：$name\n立马重启App应用后生效，可多多点击重试", "重启", confirm = RestartHandler).show()
        }
    }

    /**
     * Returns early with a toast when offline, so no request is made.
     */
    fun checkForUpdate() {
        if (!NetworkChecker.isOnline(this)) {
            showToast(R.string.common_tip_not_network)
            return
        }
        val updateRequest = RequestLauncher.request {
            // Any failure is logged and replaced by an UpdateInfo parsed from an empty JSON
            // object, so the launch callback still gets a value to show.
            try {
                ServiceLocator.get(ApiService::class.java)
                    .checkUpdate(packageName, versionCode().toString(), AppContext.channelId)
                    .data
            } catch (e: Throwable) {
                e.logError()
                UpdateInfo.fromJson("{}")
            }
        }
        updateRequest.showLoading = false
        updateRequest.launch(this) {
            showToast(it.message)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.titleBar.pause()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies AutoSize density scaling to the global resources each time the screen returns.
        AutoSizeCompat.autoConvertDensityOfGlobal(resources)
        binding.titleBar.resume()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        if (checkUpdate == "1") {
            // 检查更新
            checkForUpdate()
        }

        binding.titleBar.titleView().text = "设置"
        binding.titleBar.subtitle.text = "按[返回键]返回上一页 | 选择确认进行设置"

        if (selectDoh == "1") {
            binding.setDoh.requestFocus()
        } else {
            binding.setSearch.requestFocus()
        }

        // 清除记录
        binding.setSearch.setClick {
            SearchHistoryStore.history = SearchHistory(emptyList())
            showToast("已清除搜索记录")
        }

        // 清除缓存
        binding.cacheSizeText.text = formatSize((CacheUtil.size(cacheDir) + (externalCacheDir?.let { CacheUtil.size(it) } ?: 0L)).toDouble())
        // The label shows internal plus external cache bytes, and a missing external cache counts
        // as zero.
        binding.setCache.setClick {
            val dialog = LoadingDialog(this, false, 0, "缓存清除中…")
            dialog.show()
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // Only the children of each cache directory are deleted, so the directories
                    // themselves remain. The deletion runs on the IO dispatcher, and the lines
                    // after it run back on the lifecycle scope's main thread.
                    cacheDir.listFiles()?.forEach { it.deleteRecursively() }
                    externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
                }
                // The size is measured again after deletion, so files that could not be removed
                // still count; the dialog closes only after this.
                binding.cacheSizeText.text = formatSize((CacheUtil.size(cacheDir) + (externalCacheDir?.let { CacheUtil.size(it) } ?: 0L)).toDouble())
                dialog.dismiss()
            }
        }

        // DOH设置
        val currentId = Defaults.dohId
        val currentDoh = Defaults.dohList.find { it.id == currentId }
        val currentName = currentDoh?.name ?: ""
        // An id with no matching entry, or an entry with an empty name, falls back to "系统".
        binding.dohNameText.text = if (currentName.isEmpty()) "系统" else currentName

        binding.setDoh.setClick {
            val items = Defaults.dohList
            val currentId = Defaults.dohId
            val currentDoh = items.find { it.id == currentId }
            // An id not in the list gives index 0, so the dialog scrolls to the first entry.
            val currentIndex = currentDoh?.let { items.indexOf(it) } ?: 0

            val adapter = dohDialog.adapter
            adapter.clear()
            adapter.addAll(0, items)

            if (items.isNotEmpty()) {
                // Posted 300 ms later, so it runs after the dialog is shown below; it is skipped
                // for an empty list.
                dohDialog.binding.root.postDelayed(DohScrollRunnable(dohDialog, currentIndex), 300L)
            }
            dohDialog.show()
        }

        // 跳过设置
        binding.startText.text = StringUtil.format(PlayerConfig.getStartSkip())
        binding.setStart.setClick {
            val starts = PlayerConfig.getSkipOptions()
            // indexOf gives -1 for a value not among the options, so adding one restarts at 0. At
            // the last of three options, index 2 becomes 3, which is out of range and wraps to 0.
            val index = starts.indexOf(PlayerConfig.getStartSkip()) + 1
            PlayerConfig.setStartSkip(starts[if (index < 0 || index >= starts.size) 0 else index])
            val text = StringUtil.format(PlayerConfig.getStartSkip())
            binding.startText.text = text
            showToast("跳过片头已设置为：$text")
        }

        binding.endText.text = StringUtil.format(PlayerConfig.getEndSkip())
        binding.setEnd.setClick {
            val ends = PlayerConfig.getSkipOptions()
            // Same cycle as the start skip, over the same option list.
            val index = ends.indexOf(PlayerConfig.getEndSkip()) + 1
            PlayerConfig.setEndSkip(ends[if (index < 0 || index >= ends.size) 0 else index])
            val text = StringUtil.format(PlayerConfig.getEndSkip())
            binding.endText.text = text
            showToast("跳过片尾已设置为：$text")
        }

        // 播放内核
        val cores = PlayerConfig.getCoreKeys()
        binding.setCore.setClick {
            // Cycles the core keys like the skip rows; the label shows the name mapped to the
            // chosen key.
            val index = cores.indexOf(PlayerConfig.getCore()) + 1
            val core = cores[if (index < 0 || index >= cores.size) 0 else index]
            PlayerConfig.setCore(core)
            val name = PlayerConfig.getCoreNames()[core]
            binding.coreText.text = name
            showToast("播放器内核已设置为：$name")
        }
        binding.coreText.text = PlayerConfig.getCoreNames()[PlayerConfig.getCore()]

        binding.versionText.text = "当前版本： ${versionName()}"
        binding.setVer.setClick {
            checkForUpdate()
        }
        binding.btnReset.setClick {
            // Sets DoH to "custom", both skips to 0 and the core to "ijk", then rebuilds
            // networking. The end label reuses the start text because both skips are now 0.
            ConfirmDialog(this, "确认一键恢复默认设置", confirm = {
                DohConfig.set("custom")
                AppBootstrap.initNetwork(AppContext.application, AppContext.debug)
                PlayerConfig.setStartSkip(0)
                PlayerConfig.setEndSkip(0)
                PlayerConfig.setCore("ijk")
                val text = StringUtil.format(PlayerConfig.getStartSkip())
                binding.dohNameText.text = DohConfig.getName()
                binding.startText.text = text
                binding.endText.text = text
                binding.coreText.text = PlayerConfig.getCoreNames()[PlayerConfig.getCore()]
                showToast("重置成功")
            }).show()
        }
    }

    private fun wrapCalculate(size: Double, divider: Double): String {
        // Converts through the Double's string form, then rounds to two places with mode 4,
        // BigDecimal's half-up; for example 1536 / 1024 gives "1.50".
        val res = BigDecimal((size / divider).toString())
        return res.setScale(2, 4).toPlainString()
    }

    /**
     * Divides by 1024 once per unit until the value drops below 1. For 1536 the steps give 1.5,
     * then about 0.0015, so the result is "1.50KB". Below 1024 the raw Double is printed
     * unrounded, as in "500.0Byte".
     */
    private fun formatSize(len: Double): String {
        var temp = len
        val divider = 1024.0
        var suffix = "Byte"

        temp /= divider
        if (temp < 1) return "$len$suffix"

        temp /= divider
        suffix = "KB"
        if (temp < 1) return wrapCalculate(len, divider) + suffix

        temp /= divider
        suffix = "MB"
        if (temp < 1) return wrapCalculate(len / divider, divider) + suffix

        temp /= divider
        suffix = "GB"
        if (temp < 1) return wrapCalculate(len / divider / divider, divider) + suffix

        suffix = "TB"
        // Values of 1024 GB or more end up here and are shown in TB.
        return BigDecimal(len / divider / divider / divider / divider).setScale(2, 4).toPlainString() + suffix
    }
}
