/*
 * Opens class 501's home page, follows its mock-exam "more" link and builds the list activity from
 * the recorded intent. It then checks the single exam row and the report intent its state button
 * starts. The row is taken straight from the adapter, so no layout pass is needed.
 */
package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.banji.ui.mockexam.view.MockExamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The class home's mock-exam "more" lists the class's mock exams with the student's result, and
 * a finished exam whose report time has passed opens its report in the question bank.
 */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

    @Test
    public void classMockExamsListTheResultAndOpenTheReport() throws Exception {
        BanjiTestSupport.logInStudent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPClassActivity.class).putExtra("classId", 501);
        VIPClassActivity home = Robolectric.buildActivity(VIPClassActivity.class, intent).setup().get();
        assertTrue("class not loaded", waitFor(() -> "会计实务VIP班-A1801".equals(
                ((TextView) home.findViewById(R.id.tv_class_name)).getText().toString())));
        // The "more" link must start MockExamActivity, checked on the recorded intent.
        tap(home.findViewById(R.id.tv_mockexam_more));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MockExamActivity.class.getName(), next.getComponent().getClassName());

        MockExamActivity exams = Robolectric.buildActivity(MockExamActivity.class, next).setup().get();
        ListView list = (ListView) exams.findViewById(R.id.lv_mock_exam);
        assertTrue("exams not listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // The row is built from the adapter with no parent layout, so its views can be read and
        // clicked without measuring the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("第一次模考大赛", ((TextView) row.findViewById(R.id.tv_exam_name)).getText().toString());
        // The state text shows that the exam's report can be opened.
        assertEquals("查看报告", ((TextView) row.findViewById(R.id.tv_exam_state)).getText().toString());

        tap(row.findViewById(R.id.ll_exam_state));
        Intent report = shadowOf(exams).getNextStartedActivity();
        // The report is opened through a URI whose path is answerreport on port 8888. The user
        // paper number and the exam id 31 are passed as extras.
        assertTrue(report.getData().toString().endsWith(":8888/answerreport"));
        assertEquals("UP-10001-31", report.getStringExtra("QBANK_USERPAPERNUMBER"));
        assertEquals(31L, report.getLongExtra("QBANK_EXAM_ID", 0));
    }
}
