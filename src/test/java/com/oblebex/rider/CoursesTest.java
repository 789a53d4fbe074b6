package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.oblebex.rider.entity.CourseContent;
import com.oblebex.rider.entity.CourseModel;
import com.oblebex.rider.server.RiderServer;
import com.oblebex.rider.ui.activity.CourseActivity;
import com.oblebex.rider.ui.activity.CreateCoursesActivity;
import com.oblebex.rider.ui.fragment.CreateCourseGuideFragment;
import com.oblebex.rider.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Own training courses from the server replacement: list, detail sheet, delete. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    @After
    public void tearDown() {
        StartApp.reset();
        RiderServer.reset();
    }

    @Test
    public void ownCourseIsListedShownAndDeleted() throws Exception {
        String mobile = "13900003333";
        StartApp.returningUser(mobile);
        // As the app saves it (course/save takes the model's Gson JSON): 10 min at 60 % FTP, 20 min at 90 %.
        CourseModel course = new CourseModel("Sweet spot", 1765000000000L,
                new ArrayList<>(List.of(new CourseContent(600, 60.0, 60.0), new CourseContent(1200, 90.0, 90.0))));
        course.setTotalTimes(1800);
        RiderServer.saveCourse(mobile, new Gson().toJson(course));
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
        assertEquals("00:30:00", ((TextView) sheet.findViewById(R.id.tv_time)).getText().toString());

        sheet.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        StartApp.settle();
        assertEquals(0, RiderServer.courseCount(mobile));
        assertEquals(View.VISIBLE, courses.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void newCourseShowsTheGuideIsSavedAndListed() throws Exception {
        String mobile = "13900004444";
        StartApp.returningUser(mobile);
        MainActivity main = RidesTest.main();
        main.findViewById(R.id.action_my_profile).performClick();
        StartApp.settle();
        main.findViewById(R.id.rl_course).performClick();
        Activity courses = RidesTest.next();
        StartApp.settle();
        courses.findViewById(R.id.tv_create_course).performClick();
        AppCompatActivity create = (AppCompatActivity) RidesTest.next();
        assertTrue(create instanceof CreateCoursesActivity);
        StartApp.settle();
        assertTrue(create.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CreateCourseGuideFragment));
        create.findViewById(R.id.img_add_slice).performClick();
        ((EditText) create.findViewById(R.id.edt_name)).setText("Tempo");
        create.findViewById(R.id.tv_complete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        StartApp.settle();
        assertEquals(1, RiderServer.courseCount(mobile));
        assertTrue(create.isFinishing());
        assertEquals(1, ((RecyclerView) courses.findViewById(R.id.rv_course)).getAdapter().getItemCount());
    }
}
