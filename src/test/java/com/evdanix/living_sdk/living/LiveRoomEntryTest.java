/*
 * Builds a Lesson and passes it to TimerHelper.jumpToLesson. It checks the started intent and the
 * data left in LVDataTransfer, then launches LivingSDKActivity from that same intent to read what
 * the room shows.
 */
package com.evdanix.living_sdk.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.banji.api.TimerHelper;
import com.evdanix.living_sdk.living.ui.helper.LVDataTransfer;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.core.helper.HolderApp;
import duia.duiaapp.core.model.Lesson;

/**
 * A lesson reminder's "enter" opens the live room of the lesson: the room gets the CC room, the
 * bits of a bought class lesson and the lesson title; here the room can't play and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomEntryTest {

    @Test
    public void aLessonReminderOpensItsLiveRoom() {
        // Only the fields set here feed the bean; the asserts check the room id, the lesson id and
        // three action flags.
        Lesson lesson = new Lesson();
        lesson.setId(7001L);
        lesson.setClassId(0);
        lesson.setType(1);
        lesson.setCcRoomId("ROOM-7001");
        lesson.setPlayPass("pass");
        lesson.setCourseName("会计基础 第一讲");
        lesson.setStartTime("19:00");
        lesson.setEndTime("21:00");

        TimerHelper.getInstance().jumpToLesson(lesson);

        Intent started = HolderApp.nextStartedActivity();
        assertNotNull("no room was opened", started);
        assertEquals(LivingSDKActivity.class.getName(), started.getComponent().getClassName());
        LivingVodBean bean = (LivingVodBean) started.getSerializableExtra(LivingVodHelper.EXTRA_BEAN);
        assertEquals("ROOM-7001", bean.liveId);
        assertEquals(7001L, bean.courseId);
        // All three actions must be present together; one assertTrue covers them all, so a failure
        // does not say which is missing.
        assertTrue(bean.containAction(2) && bean.containAction(64) && bean.containAction(512));
        // The room id is also left in the LVDataTransfer singleton, apart from the bean in the
        // intent.
        assertEquals("ROOM-7001", LVDataTransfer.getInstance().getLvData().liveId);

        // The room is built from the started intent itself. The first child of its content root is
        // read as a TextView, so the message must be that view's text and contain both the course
        // name and the unavailable notice.
        LivingSDKActivity room = Robolectric.buildActivity(LivingSDKActivity.class, started).setup().get();
        ViewGroup content = (ViewGroup) room.findViewById(android.R.id.content);
        String shown = ((TextView) content.getChildAt(0)).getText().toString();
        assertTrue(shown, shown.contains("会计基础 第一讲") && shown.contains("直播不可用"));
    }
}
