/*
 * A vertical leanback grid for tab content that reports Back and Up-at-top presses to a
 * TabGridListener. When Down finds no target, it moves the nearest VerticalGridView above the
 * focused item to its next row, and it turns touch drags into single-row selection changes.
 * dispatchKeyEvent consumes Back, and Up at position 0, before the superclass sees them, and runs
 * its Down fallback only when the superclass leaves the press unhandled. onTouchEvent tracks one
 * gesture across down, move and up with touchStartY and touchMoved, and always passes the event on
 * to the superclass afterwards. resetToTop also serves as the TabFocusListener entry point.
 */
package com.c.leanback.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.hhk.tv1.R
import com.listener.TabFocusListener
import com.log.Logger
import kotlin.jvm.JvmOverloads
import kotlin.math.abs

class TabVerticalGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : VerticalGridView(context, attrs, defStyle), TabFocusListener {
    private var shakeAnimation: Animation? = null
    private var gridListener : TabGridListener? = null
    private var upKeyDown: Boolean = false
    private var downKeyDown: Boolean = false
    private var touchStartY: Float = 0.0f
    /**
     * Taken from ViewConfiguration in init, and a drag must pass this many pixels to count as a
     * move.
     */
    private val touchSlop: Int
    private var touchMoved = false

    init{
        val viewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.scaledTouchSlop
    }

    /**
     * Calls the listener's onBackPressed, if one is set, before jumping to row 0 without
     * animation.
     */
    override fun resetToTop(){
        if (null != gridListener){
            this.gridListener!!.onBackPressed()
        }
        this.scrollToPosition(0)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            downKeyDown = false
            upKeyDown = false
            val keyCode = event.keyCode
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Back is always consumed here, so it never reaches the superclass or a parent
                    // while this grid handles keys.
                    resetToTop()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    downKeyDown = true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    upKeyDown = true
                    // Up on row 0 is consumed even without a listener, so the D-pad never moves
                    // focus upward out of the grid.
                    if (this.getSelectedPosition() == 0){
                        if (null != gridListener){
                            gridListener!!.onUpAtTop()
                        }
                        return true
                    }
                }
            }
        }
        // Only an unhandled ACTION_DOWN of DPAD_DOWN gets the fallback, and every other unhandled
        // event returns false.
        if (!super.dispatchKeyEvent(event)) {
            if ((event.action == KeyEvent.ACTION_DOWN)
                && (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
            ) {
                //当前选中的itemView
                var curFocusItem: View? = findFocus()

                //如果curFocusItem是VerticalGridView本身
                if (curFocusItem == this) {
                    // The grid itself holding focus counts as no item, so no row change or shake
                    // follows.
                    curFocusItem = null
                } else if (curFocusItem != null) {
                    // 检查curFocusItem是否是VerticalGridView的后代View
                    var isChildView = false
                    var parent = curFocusItem.parent
                    // Walks the parent chain, and focus held by a view outside this grid is
                    // treated like no focus.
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
                var nextFocus = FocusFinder.getInstance().findNextFocus(this, curFocusItem, FOCUS_DOWN)
                // With no downward target, an item inside a HorizontalGridView row makes the
                // nearest VerticalGridView above it select the next row, and the last row is left
                // as is. For example, with 5 rows, selected 2 becomes 3, while selected 4 stays
                // because 4 is not below itemCount-1.
                if (null==nextFocus && curFocusItem != null){
                    val parent = curFocusItem.parent as ViewGroup
                    if (parent is HorizontalGridView){
                        var parentVerticalGridView: VerticalGridView? = null
                        var parent = curFocusItem.parent
                        while (parent is ViewGroup) {
                            if (parent is VerticalGridView) {
                                parentVerticalGridView = parent
                                break
                            }
                            parent = parent.parent
                        }
                        if (parentVerticalGridView!=null){
                            val selectedPosition = parentVerticalGridView.selectedPosition
                            val selectedPosition1 = parentVerticalGridView.selectedPosition
                            val adapter = parentVerticalGridView.getAdapter()
                            val adapterCount = (adapter?.itemCount ?: 0) - 1
                            if (selectedPosition1 < adapterCount) {
                                parentVerticalGridView.selectedPosition = selectedPosition1+1
                            }
                        }
                    }
                }

                // Uses the search made before the row change, so a null result consumes the press
                // and shakes the item vertically when idle.
                val isToLastItem: Boolean = (nextFocus == null || nextFocus == curFocusItem)


                if (isToLastItem) {
                    //如果当前view不为空且没有在滚动，则播放晃动动画
                    if (curFocusItem != null && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (shakeAnimation == null) {
                            shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.lb_host_shake_y)
                        }

                        //播放晃动动画
                        curFocusItem.clearAnimation()
                        curFocusItem.startAnimation(shakeAnimation)
                    }

                    return true
                }
            }
            return false
        }
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With an empty or missing adapter the gesture is not tracked, and the event goes straight
        // to the superclass.
        val adapterCount = this.getAdapter()?.itemCount ?: 0
        if (adapterCount>0){
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    this.touchStartY = event.y
                    this.touchMoved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveDeltaY = event.y - this.touchStartY
                    // touchMoved latches once the drag passes touchSlop and stays set until the
                    // gesture ends.
                    if (!this.touchMoved && abs(moveDeltaY) > this.touchSlop) {
                        this.touchMoved = true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (this.touchMoved) {
                        // A start of exactly 0 counts as no recorded start, since the fields are
                        // reset to 0 after each gesture.
                        if (touchStartY > 0.0f) {
                            val deltaY = event.y - this.touchStartY
                            Logger.log("touchList deltaY $deltaY | mIs=${this.touchMoved}")
                            val curPosition: Int = this.getSelectedPosition()
                            if (abs(deltaY) > this.touchSlop){
                                // Moves one step per gesture however far the drag goes, staying
                                // within 0 to adapterCount-1. A finger moving up (negative deltaY)
                                // selects the next row, and moving down selects the previous one.
                                // For example, with touchSlop 8, a start at y 400 and an end at y
                                // 300, deltaY is -100, so curPosition+1 is selected.
                                if (deltaY < 0 && curPosition<adapterCount-1){
                                    //向上滑动
                                    setSelectedPosition(curPosition+1)
                                } else if (deltaY > 0 && curPosition>0){
                                    //向下滑动
                                    setSelectedPosition(curPosition-1)
                                }
                            }
                        }
                    }
                    // Reset on both UP and CANCEL so the next gesture starts clean.
                    this.touchStartY = 0.0f
                    this.touchMoved = false
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setTabGridListener(listener: TabGridListener) {
        gridListener = listener
    }

    /**
     * onBackPressed runs from resetToTop, and onUpAtTop runs when Up is pressed on row 0.
     */
    interface TabGridListener{
        fun onBackPressed()
        fun onUpAtTop()
    }

}
