/*
 * Makes a WebView a nested-scrolling child, so a vertical scroll parent can take scroll distance
 * the page cannot use. Touch handling starts a nested scroll on down, tracks the active pointer
 * and the drag state, and forwards fast releases as nested flings. The actual distances are
 * reported from overScrollBy, which passes the part the WebView did not consume to the parent. The
 * parent's shift of this view in its window is accumulated in mNestedYOffset and added to each
 * event before it reaches the WebView and the velocity tracker. This keeps touch coordinates
 * consistent while the view itself moves.
 */
package com.talnefen.involtago.webview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration

import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

class NestedScrollingWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExtendedWebView(context, attrs, defStyleAttr), NestedScrollingChild {

    companion object {
        /**
         * Marks that no pointer is active; it is set on up and cancel.
         */
        private const val INVALID_POINTER = -1
    }

    /**
     * Holds the nested-scroll state; every NestedScrollingChild call here delegates to it.
     */
    private val mChildHelper: NestedScrollingChildHelper = NestedScrollingChildHelper(this).apply {
        isNestedScrollingEnabled = true
    }
    private var mActivePointerId = 0
    private var mIsBeingDragged = false
    /**
     * Last y of the active pointer, used to measure drag distance against the touch slop.
     */
    private var mLastMotionY = 0
    private var mNestedYOffset = 0
    private var mVelocityTracker: VelocityTracker? = null
    /**
     * Filled by dispatchNestedScroll with how far the parent moved this view; index 1 is the
     * vertical shift.
     */
    private val offsetInWindow = intArrayOf(0, 0)

    private var mMinimumFlingVelocity = 0f
    private var mMaximumFlingVelocity = 0f
    private var mTouchSlop = 0

    init {
        val configuration = ViewConfiguration.get(context)
        mMinimumFlingVelocity = configuration.scaledMinimumFlingVelocity.toFloat()
        mMaximumFlingVelocity = configuration.scaledMaximumFlingVelocity.toFloat()
        mTouchSlop = configuration.scaledTouchSlop
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Created lazily because endDrag recycles the tracker at the end of every gesture.
        initVelocityTrackerIfNotExists()

        val action = ev.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedYOffset = 0
        }
        // Captured before handling, so each event is shifted by the offset gathered before it and
        // a down event by 0. If the parent has moved the view up by 30 px, the offset is -30 and a
        // touch at y=230 is passed on as y=200.
        val eventOffsetY = mNestedYOffset

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                mLastMotionY = ev.y.toInt()
                mActivePointerId = ev.getPointerId(0)
                // Begin a nested scroll
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = ev.actionIndex
                mLastMotionY = ev.getY(index).toInt()
                mActivePointerId = ev.getPointerId(index)
            }
            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex = ev.findPointerIndex(mActivePointerId)
                // A pointer missing from this event gives -1, and that move is skipped.
                if (activePointerIndex != -1) {
                    val y = ev.getY(activePointerIndex).toInt()
                    val deltaY = mLastMotionY - y
                    // Dragging begins once movement exceeds the slop; with a slop of 8, a 10 px
                    // move starts a drag.
                    if (!mIsBeingDragged && Math.abs(deltaY) > mTouchSlop) {
                        mIsBeingDragged = true
                    }
                    if (mIsBeingDragged) {
                        // Subtracts the vertical shift from the latest nested scroll dispatch.
                        mLastMotionY = y - offsetInWindow[1]
                    }
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                onSecondaryPointerUp(ev)
                // Resyncs y to whichever pointer is now active after the lifted one was replaced.
                mLastMotionY = ev.getY(ev.findPointerIndex(mActivePointerId)).toInt()
            }
            MotionEvent.ACTION_UP -> {
                if (mVelocityTracker != null) {
                    // 1000 gives pixels per second, clamped to the platform's maximum fling speed.
                    mVelocityTracker!!.computeCurrentVelocity(1000, mMaximumFlingVelocity)
                    val initialVelocity = mVelocityTracker!!.getYVelocity(mActivePointerId)
                    // Slower releases are not forwarded. consumed=true tells the parent the
                    // WebView flings itself. A finger moving up scrolls the content down, so the
                    // sign is inverted into scroll direction.
                    if (Math.abs(initialVelocity) >= mMinimumFlingVelocity) {
                        dispatchNestedFling(0.0f, -initialVelocity, true)
                    }
                }
                // Clearing the pointer and ending the drag also recycles the tracker and stops the
                // nested scroll.
                mActivePointerId = INVALID_POINTER
                endDrag()
            }
            MotionEvent.ACTION_CANCEL -> {
                mActivePointerId = INVALID_POINTER
                endDrag()
            }
        }
        // Offset a copy of the event by the accumulated nested scroll offset
        val offsetEvent = MotionEvent.obtain(ev)
        // The shifted copy feeds both the tracker and the WebView, so velocity and scrolling see
        // the same coordinates; ev itself is left unchanged.
        offsetEvent.offsetLocation(0f, eventOffsetY.toFloat())
        mVelocityTracker?.addMovement(offsetEvent)
        return super.onTouchEvent(offsetEvent)
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        val returnValue: Boolean = super.overScrollBy(
            deltaX,
            deltaY,
            scrollX,
            scrollY,
            scrollRangeX,
            scrollRangeY,
            maxOverScrollX,
            maxOverScrollY,
            isTouchEvent
        )
        // Consumption is measured from how far the WebView really scrolled. If scrollY goes from
        // 100 to 120 for a deltaY of 50, 20 is consumed and 30 is offered to the parent.
        val dyConsumed: Int = this.getScrollY() - scrollY
        val dyUnconsumed: Int = deltaY - dyConsumed
        dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, offsetInWindow)
        // Accumulate how far the nested parent moved this view in its window
        mNestedYOffset += offsetInWindow[1]
        return returnValue
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
        dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean {
        return mChildHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    private fun initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
    }

    /**
     * Only reacts when the active pointer lifts; the other of the first two pointers takes over.
     * Clearing the tracker keeps the two fingers' speeds from mixing.
     */
    private fun onSecondaryPointerUp(ev: MotionEvent) {
        val pointerIndex: Int = ev.actionIndex
        val pointerId: Int = ev.getPointerId(pointerIndex)
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            val newPointerIndex = if (pointerIndex == 0) 1 else 0
            mLastMotionY = ev.getY(newPointerIndex).toInt()
            mActivePointerId = ev.getPointerId(newPointerIndex)
            if (mVelocityTracker != null) {
                mVelocityTracker!!.clear()
            }
        }
    }

    /**
     * Called on up and cancel to reset drag state, release the tracker and end the nested scroll
     * started on down.
     */
    private fun endDrag() {
        mIsBeingDragged = false
        if (mVelocityTracker != null) {
            mVelocityTracker!!.recycle()
            mVelocityTracker = null
        }
        stopNestedScroll()
    }

    override fun startNestedScroll(axes: Int): Boolean {
        // Started on each down with the vertical axis only.
        return mChildHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        mChildHelper.stopNestedScroll()
    }

    override fun dispatchNestedPreScroll(
        dx: Int, dy: Int, consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }
}
