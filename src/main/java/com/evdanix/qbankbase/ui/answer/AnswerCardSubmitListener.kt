/*
 * Runs when a CountdownTimer finishes and posts a sticky EventAnswerResult with event code 3.
 */
package com.evdanix.qbankbase.ui.answer

import com.evdanix.qbankbase.bean.event.EventAnswerResult
import com.evdanix.qbankbase.util.CountdownTimer
import org.greenrobot.eventbus.EventBus

/**
 *  计时结束时发送一个答题结果消息
 */
internal object AnswerCardSubmitListener : CountdownTimer.OnFinishListener {
    override fun onFinish() {
        val result = EventAnswerResult()
        result.eventCode = 3
        // Sticky, so a subscriber registering after the timer ends still gets the result.
        EventBus.getDefault().postSticky(result)
    }
}
