/*
 * A horizontal leanback grid that lets callers take over up and down D-pad presses, and shakes the
 * focused item sideways when left or right focus has nowhere to go. Key presses enter
 * dispatchKeyEvent. It hands DPAD_UP or DPAD_DOWN to a registered listener and consumes the press;
 * everything else goes to the superclass. A left or right press the superclass leaves unhandled
 * falls through to moveFocusInDirection. focusSearch runs on the framework's focus path and
 * returns the current view instead of letting focus leave the grid at an edge. Both shake
 * animations are loaded on first use and then reused.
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

class KeyEventHorizontalGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HorizontalGridView(context, attrs, defStyle) {

    /**
     * Loaded on first use by focusSearch and kept, so the animation resource is read only once.
     */
    private var searchShakeAnimation: Animation? = null
    /**
     * Kept apart from searchShakeAnimation so the moveFocusInDirection path has its own Animation
     * instance, though both load the same resource.
     */
    private var moveShakeAnimation: Animation? = null
    /**
     * When set, every DPAD_UP press is passed here and consumed, so the grid's own upward focus
     * movement never runs; null leaves normal handling.
     */
    var keyEventUpListener: (()-> Unit)? = null
    var keyEventDownListener: (()-> Unit)? = null

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Only ACTION_DOWN reaches this check, so the matching ACTION_UP still goes to
                    // the superclass.
                    if (keyEventDownListener != null) {
                        keyEventDownListener?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (keyEventUpListener != null) {
                        keyEventUpListener?.invoke()
                        return true
                    }
                }
            }
        }
        // A true result from the superclass means leanback moved focus or scrolled; the fallback
        // below runs only for presses it did not handle.
        if (!super.dispatchKeyEvent(event)) {
            if (event.action != KeyEvent.ACTION_DOWN) {
                return false
            }

            return when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // The result becomes the return value, so true consumes the press when focus
                    // is already at an edge.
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
        // The search uses this grid as root, so null means no focusable view lies further in that
        // direction inside the grid.
        val lastChild = FocusFinder.getInstance().findNextFocus(this, focused, direction)

        if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
            // A null result becomes a shake only while the grid is idle; while it is scrolling,
            // the next item may not be laid out yet, so the search falls through to the
            // superclass.
            if (lastChild == null) {
                //如果没找到下一个节点
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (searchShakeAnimation == null) {
                        searchShakeAnimation = AnimationUtils.loadAnimation(context, R.anim.lb_host_shake_x)
                    }

                    //播放晃动动画
                    focused.clearAnimation()
                    // Clearing first restarts a shake that is still running, and returning the
                    // focused view keeps focus on it rather than letting it leave the grid.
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
            // The grid itself holding focus counts as no item, so the search below has no
            // reference view and no shake is played.
            curFocusItem = null
        } else if (curFocusItem != null) {
            // 检查curFocusItem是否是HorizontalGridView的后代View
            var isChildView = false
            var parent = curFocusItem.parent
            // Walks up the parent chain, and focus held by a view outside this grid is treated
            // like no focus at all.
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
                // Finding nothing, or the same view, means the press is at the last item in that
                // direction; for example, FOCUS_RIGHT on the rightmost item finds null, so the
                // press is consumed.
                isToLastItem = foundView == null || foundView == curFocusItem
            }
            else -> isToLastItem = false
        }

        // True consumes the press even when no shake plays (no item, or scrollState not idle);
        // false lets the key go on to the parent.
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
