/*
 * Checks the goods list in VipActivity, the pay-type dialog and order creation against ApiStandIn
 * and LoginRoutes. The open helper sets the session first, either signed in with a bound login or
 * signed out with an empty Me, so the page is built with that session. It then waits for the three
 * goods and for the grid to take focus. The click helper waits for a row's view holder before
 * clicking, and payGrid reaches the grid of the dialog that opened last, which a goods click
 * opens. signOut resets the shared session after every test.
 */
package com.belviren.tv.user

import com.hhk.tv1.waitFor
import android.view.View
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ItemBridgeAdapter
import com.app.core.UserSession
import com.c.data.Me
import com.c.data.PayType
import com.c.data.VipItem
import com.hhk.tv1.StandInApp
import com.standin.ApiStandIn
import com.standin.LoginRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class VipActivityTest {
    @After
    fun signOut() = UserSession.setMe(Me("", ""))

    private fun open(signedIn: Boolean = false): VipActivity {
        UserSession.setMe(if (signedIn) Me("10086", "tv", bindLogin = 1) else Me("", ""))
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        waitFor { activity.adapter.itemCount == 3 && activity.binding.recyclerView.hasFocus() }
        return activity
    }

    private fun click(grid: BaseGridView, position: Int) {
        waitFor { grid.findViewHolderForAdapterPosition(position) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun payGrid() = (ShadowDialog.getLatestDialog() as com.pay.PayTypeDialog).viewBinding().gridView

    @Test
    fun showsGoodsWithTheSelectedOneFocusedAndThePayTypes() {
        val activity = open()

        val grid = activity.binding.recyclerView
        // On open, the second goods row is the one selected and focused, not the first.
        assertEquals(1, grid.selectedPosition)
        val focused = grid.getChildViewHolder(grid.focusedChild) as ItemBridgeAdapter.ViewHolder
        assertEquals("季卡", (focused.item as VipItem).title)
        assertEquals(listOf("alipay", "wechat"), activity.payTypes.map { it.id })
        assertTrue(activity.binding.txtLogin.isShown)
    }

    @Test
    fun choosingGoodsLoggedOutAsksForLoginAndFocusesTheLoginEntry() {
        val activity = open()

        click(activity.binding.recyclerView, 0)

        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.binding.txtLogin.hasFocus())
        // When signed out, choosing goods leaves vipId at 0 and moves focus to the login entry.
        assertEquals(0, activity.vipId)
    }

    @Test
    fun payTypeLoggedInCreatesAnOrderThatStaysUnpaid() {
        val activity = open(signedIn = true)
        assertFalse(activity.binding.txtLogin.isShown)

        click(activity.binding.recyclerView, 1)
        // Position 1 is the second pay type, whose id the order below must carry.
        click(payGrid(), 1)
        // Both the order id and the QR image come from the order answer, so the test waits for
        // both.
        waitFor { activity.orderId.isNotEmpty() && activity.binding.imgQrcode.drawable != null }

        val order = LoginRoutes.order(activity.orderId)!!
        // Row 1 is the goods with vipId 2. The order stays unpaid because the test never pays it.
        assertEquals(2, order.vipId)
        assertEquals("wechat", order.payTypeId)
        assertFalse(order.paid)
        assertEquals("¥68 · 微信支付", activity.binding.txtMoney.text.toString())
        assertEquals(View.VISIBLE, activity.binding.imgQrcode.visibility)
    }

    @Test
    fun payTypeBeforeGoodsOrWithAnEmptyIdShowsTheMessage() {
        val activity = open(signedIn = true)
        // Adds a third pay type with an empty id, so that position 2 in the dialog reaches the
        // empty-id case.
        activity.payTypes.add(PayType("", "未知"))

        click(activity.binding.recyclerView, 0)
        // Clearing vipId after the dialog has opened recreates a pay-type choice made with no
        // goods chosen.
        activity.vipId = 0
        click(payGrid(), 0)
        assertEquals("请先选择套餐类型，点击[OK键]确认会员类型", ShadowToast.getTextOfLatestToast())

        click(activity.binding.recyclerView, 0)
        click(payGrid(), 2)
        assertEquals("支付方式异常，请重新点击[OK键]选择支付方式", ShadowToast.getTextOfLatestToast())
        // Neither invalid choice may reach the order endpoint.
        assertFalse(synchronized(ApiStandIn.calls) { ApiStandIn.calls.any { it.path == "vip/order" } })
    }
}
