/*
 * A horizontal leanback grid for a tab row that keeps left and right focus on views whose id is
 * mainTitleId, and shakes the focused view sideways otherwise. dispatchKeyEvent first lets Back
 * jump the selection to backTargetPosition, then passes keys to the superclass. A left or right
 * press the superclass leaves unhandled goes to moveFocusInDirection. focusSearch, on the
 * framework's focus path, returns the current view instead of any target that is not a title, so
 * focus stays in the row. The two shake animations are loaded once and reused.
 */
package com.c.leanback.ui

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import com.hhk.tv1.R
import kotlin.jvm.JvmOverloads

class TabHorizontalGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HorizontalGridView(context, attrs, defStyle) {

    private var searchShakeAnimation: Animation? = null
    private var moveShakeAnimation: Animation? = null
    /**
     * A value of -1 turns off the Back handling, and a value of 0 or more is the position that
     * Back smooth-scrolls to.
     */
    var backTargetPosition : Int = -1
    /**
     * Only views with this id are accepted as left or right focus targets in focusSearch; it
     * defaults to R.id.tab_main_title.
     */
    var mainTitleId : Int = R.id.tab_main_title

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK && backTargetPosition>=0){
                // Back is consumed only while the selection differs from the target, and once
                // there, Back goes on to the superclass and the parent. For example, with target 0
                // and selected 3, Back makes the grid visible and scrolls to 0.
                if (this.getSelectedPosition() != backTargetPosition){
                    if (this.visibility != View.VISIBLE) {
                        this.visibility = View.VISIBLE
                    }
                    this.setSelectedPositionSmooth(backTargetPosition)
                    return true
                }
            }
        }

        if (!super.dispatchKeyEvent(event)) {
            if (event.action != KeyEvent.ACTION_DOWN) {
                return false
            }

            return when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    moveFocusInDirection(FOCUS_LEFT)
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    moveFocusInDirection(FOCUS_RIGHT)
                }
                else -> {
                    false
                }
            }
        }
        return true
    }

    override fun focusSearch(focused: View, direction: Int): View {
        val lastChild = FocusFinder.getInstance().findNextFocus(this, focused, direction)

        if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
            // A target that is missing or lacks mainTitleId is refused while the grid is idle, so
            // moving onto a non-title view or off the row gives a shake instead.
            if (lastChild==null || lastChild.id != mainTitleId) {
                //如果没找到下一个标题节点
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (searchShakeAnimation == null) {
                        searchShakeAnimation = AnimationUtils.loadAnimation(context, R.anim.lb_host_shake_x)
                    }

                    //播放晃动动画
                    focused.clearAnimation()
                    // Clearing first restarts a shake still in progress, and returning the focused
                    // view keeps focus where it is.
                    focused.startAnimation(searchShakeAnimation)

                    //返回当前选中view以拦截按键事件
                    return focused
                }
            }
        }
        return super.focusSearch(focused, direction)
    }

    /**
     * 按方向播放晃动动画
     * 分两套动画：scrollState=SCROLL_STATE_IDLE和直接查找下个焦点为空
     */
    private fun moveFocusInDirection(direction: Int): Boolean {
        //当前选中的itemView
        var curFocusItem: View? = findFocus()

        //如果curFocusItem是HorizontalGridView本身
        if (curFocusItem == this) {
            // The grid itself holding focus counts as no item, so no shake plays below.
            curFocusItem = null
        } else if (curFocusItem != null) {
            // 检查curFocusItem是否是HorizontalGridView的后代View
            var isChildView = false
            var parent = curFocusItem.parent
            // Walks the parent chain, and focus held by a view outside this grid is treated like
            // no focus.
            while (parent is ViewGroup) {
                if (parent === this) {
                    isChildView = true
                    break
                }
                parent = parent.getParent()
            }
            if (!isChildView) {
                curFocusItem = null
            }
        }

        //在文档树中找下个焦点
        val foundView = FocusFinder.getInstance().findNextFocus(this, curFocusItem, direction)

        val isToLastItem: Boolean
        when (direction){
            FOCUS_LEFT, FOCUS_RIGHT -> {
                // Nothing found, or the same view found, means the end of the row. True then
                // consumes the press whether or not a shake plays.
                isToLastItem = foundView == null || foundView == curFocusItem
            }
            else -> isToLastItem = false
        }

        if (isToLastItem) {
            //如果当前view不为空且没有在滚动，则播放晃动动画
            if (curFocusItem != null && scrollState == 0) {
                if (moveShakeAnimation == null) {
                    moveShakeAnimation = AnimationUtils.loadAnimation(context, R.anim.lb_host_shake_x)
                }

                //播放晃动动画
                curFocusItem.clearAnimation()
                curFocusItem.startAnimation(moveShakeAnimation)
            }

            return true
        }
        return false
    }
}
