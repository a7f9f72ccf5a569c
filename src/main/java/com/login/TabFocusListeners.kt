/*
 * Focus listeners for the login screen's two tabs; each one switches the screen to its own tab
 * when it gains focus.
 */
package com.login

import android.view.View
import com.belviren.tv.user.LoginActivity

/** Focus on a tab of the login screen switches to that tab, when it is not the current one. */
open class LoginTabFocusListener(private val activity: LoginActivity, private val tab: String) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Switches only when the focused tab is not the one shown: focusing "code" while isQrTab
        // is true gives true != false, so switchTab("code") runs, and refocusing the current tab
        // does nothing.
        if (hasFocus && activity.isQrTab != (tab == "qrcode")) activity.switchTab(tab)
    }
}

class CodeTabFocusListener(activity: LoginActivity) : LoginTabFocusListener(activity, "code")

class QrcodeTabFocusListener(activity: LoginActivity) : LoginTabFocusListener(activity, "qrcode")
