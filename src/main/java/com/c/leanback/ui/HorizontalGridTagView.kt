/*
 * Leanback horizontal grid that routes remote-control arrow keys. Up and down jump to optional
 * target views before the grid sees them. Left and right go to the grid first; if it does not
 * consume them, the edge check shakes the focused child and keeps focus inside. focusSearch
 * likewise holds focus with a shake unless the next view has the title id, and both shakes run
 * only while the grid is not scrolling.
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
import com.log.Logger
import com.hhk.tv1.R
import kotlin.jvm.JvmOverloads

class HorizontalGridTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    HorizontalGridView(context, attrs, defStyle) {

    /**
     * When set, a DPAD_DOWN press moves focus straight here and is consumed before the grid
     * handles it.
     */
    var downFocusView: View? = null

    var upFocusView: View? = null

    /**
     * Left/right focus searches within the grid may move only to a view with this id while idle.
     */
    var titleViewId = R.id.tab_main_title //header view id

    /**
     * Loaded on first use; this one serves focusSearch and the next one focusHorizontalEdge.
     */
    private var focusShakeAnimation: Animation? = null //抖动动画
    private var focusShakeAnimationTwo: Animation? = null //抖动动画

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down of up/down is intercepted, and only when the matching target view is set.
        return if(event.action ==KeyEvent.ACTION_DOWN &&((event.keyCode == KeyEvent.KEYCODE_DPAD_UP &&focusVerticalEdge(FOCUS_UP)) || (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&focusVerticalEdge(FOCUS_DOWN)))){
            true
        } else if (!super.dispatchKeyEvent(event)) {
            (event.action == KeyEvent.ACTION_DOWN && ((event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && focusHorizontalEdge(FOCUS_LEFT)) || event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && focusHorizontalEdge(FOCUS_RIGHT)))
        } else true

    }

    /**
     * 上下移动焦点到指定的 view
     */
    private fun focusVerticalEdge(direction: Int): Boolean {

        if (direction == FOCUS_UP && upFocusView != null) {
            upFocusView?.requestFocus()
            return true
        }
        if(direction == FOCUS_DOWN && downFocusView!=null){
            downFocusView?.requestFocus()
            return true
        }
        return false
    }
    private fun focusHorizontalEdge(direction: Int): Boolean {
        // Current focus counts only if it lies inside this grid; focus on the grid itself or
        // elsewhere becomes null, so the search below starts from the grid's edge in that
        // direction.
        var view: View? = findFocus()
        if (view === this) {
            view = null
        } else if (view != null) {
            //焦点不在本控件的子 view 内时置空
            var isChild = false
            var parent = view.parent
            while (parent is ViewGroup) {
                if (parent === this) {
                    isChild = true
                    break
                }
                parent = parent.parent
            }
            if (!isChild) {
                //遍历父 view，没有其他作用
                var outerParent = view.parent
                while (outerParent is ViewGroup) {
                    outerParent.javaClass
                    outerParent = outerParent.parent
                }
                view = null
            }
        }
        val focusView = FocusFinder.getInstance().findNextFocus(this, view, direction)
        //焦点抖动动
        if ((focusView == null || focusView === view) && (direction == FOCUS_LEFT || direction == FOCUS_RIGHT)
        ) {
            if (view != null && scrollState == SCROLL_STATE_IDLE) {
                if (focusShakeAnimationTwo == null) {
                    focusShakeAnimationTwo = AnimationUtils.loadAnimation(context, R.anim.lb_host_shake_x)
                }
                view.clearAnimation()
                view.startAnimation(focusShakeAnimationTwo)
            }
            // Consumed even when no shake runs, so focus stays put at the row's end.
            return true
        }
        return  false
    }

    override  fun focusSearch(focused: View, direction: Int): View {
        val nextFocusView = FocusFinder.getInstance().findNextFocus(this, focused, direction)
        //焦点抖动动
        if ((direction == FOCUS_LEFT || direction == FOCUS_RIGHT)
        ) {
            Logger.debug("next $nextFocusView")
            // A null result or any view without titleViewId keeps focus where it is; while
            // scrolling, the normal search runs instead.
            if ((nextFocusView == null || nextFocusView.id != titleViewId) && scrollState == SCROLL_STATE_IDLE) {
                if (focusShakeAnimation == null) {
                    focusShakeAnimation = AnimationUtils.loadAnimation(context, R.anim.lb_host_shake_x)
                }
                focused.clearAnimation()
                focused.startAnimation(focusShakeAnimation)
                return focused
            }

        }
            return super.focusSearch(focused, direction)
    }

}
