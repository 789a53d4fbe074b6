package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblebex.rider.server.RiderServer;
import com.oblebex.rider.ui.activity.CourseActivity;
import com.oblebex.rider.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Own training courses from the server replacement: list, detail sheet, delete. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    @After
    public void tearDown() {
        StartApp.reset();
        RiderServer.reset();
    }

    @Test
    public void ownCourseIsListedShownWithItsLoadAndDeleted() throws Exception {
        String mobile = "13900003333";
        StartApp.returningUser(mobile);
        RiderServer.saveCourse(mobile, "{\"name\":\"Sweet spot\",\"courseNumber\":1765000000000,\"courseItems\":["
                + "{\"times\":600,\"leftPower\":60,\"rightPower\":60,\"courseContentType\":1},"
                + "{\"times\":1200,\"leftPower\":90,\"rightPower\":90,\"courseContentType\":1}]}");
        MainActivity main = RidesTest.main();
        main.findViewById(R.id.action_my_profile).performClick();
        StartApp.settle();
        main.findViewById(R.id.rl_course).performClick();
        Activity courses = RidesTest.next();
        assertTrue(courses instanceof CourseActivity);
        StartApp.settle();
        RecyclerView list = courses.findViewById(R.id.rv_course);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Sweet spot", ((TextView) sheet.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) sheet.findViewById(R.id.tv_tss)).getText().toString().matches("\\d+"));

        sheet.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        StartApp.settle();
        assertEquals(0, RiderServer.courseCount(mobile));
        assertEquals(View.VISIBLE, courses.findViewById(R.id.empty_view).getVisibility());
    }
}
