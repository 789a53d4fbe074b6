/*
 * Robolectric tests that drive the course screens by clicking real views: the official list and
 * its sheet, sending an own course to a paired bike computer as a file, riding one on a trainer
 * with a heart-rate strap through upload, FIT file and result screen, deleting one, and creating
 * new ones. Own courses are put on RiderServer as the app's Gson JSON before the screens open.
 * tearDown resets StartApp, RiderServer and the recorded Rides after every test. Navigation and
 * pairing reuse helpers from RidesTest, PairTest and M5DeviceTest.
 */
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
import com.google.gson.JsonObject;
import com.oblebex.rider.device.HeartRateStrap;
import com.oblebex.rider.device.StandInDevices;
import com.oblebex.rider.device.Trainer;
import com.oblebex.rider.server.Rides;
import com.oblebex.rider.ui.activity.CoursesResultActivity;
import com.oblebex.rider.ui.activity.CoursesStartActivity;
import com.oblebex.rider.ui.dialog.DeviceConnectDialog;
import com.oblebex.rider.entity.CourseContent;
import com.oblebex.rider.entity.CourseModel;
import com.oblebex.rider.server.RiderServer;
import com.oblebex.rider.ui.activity.CourseActivity;
import com.oblebex.rider.ui.activity.CreateCoursesActivity;
import com.oblebex.rider.ui.fragment.CreateCourseGuideFragment;
import com.oblebex.rider.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import com.oblebex.rider.device.BikeComputer;
import com.oblebex.rider.entity.ConnectState;
import com.oblebex.rider.entity.Device;
import com.oblebex.rider.entity.DeviceTypeInfo;
import com.oblebex.rider.model.DeviceType;
import com.oblebex.rider.utils.Constant;
import com.oblebex.rider.utils.SharedPrefUtils;
import java.io.File;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Own training courses from the server replacement: list, detail sheet, delete. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    /**
     * Gives each test a fresh folder, used here as the bike computer's file store.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        StartApp.reset();
        RiderServer.reset();
        Rides.clear();
    }

    /** The user's own courses (Profile → courses), the first one's detail sheet open. */
    static Activity ownCourseSheet(MainActivity main) throws Exception {
        // Clicks the profile tab, the courses row and then the first list row; the detail sheet is
        // left open as the latest dialog, and the course list activity is returned.
        main.findViewById(R.id.action_my_profile).performClick();
        StartApp.settle();
        main.findViewById(R.id.rl_course).performClick();
        Activity courses = RidesTest.next();
        StartApp.settle();
        ((RecyclerView) courses.findViewById(R.id.rv_course)).getChildAt(0).performClick();
        return courses;
    }

    /** 30 s at 60 % FTP, 30 s at 80 %. */
    static CourseModel shortCourse() {
        // The name and the 60 reappear in the expected file name Short_60.ccjson below; totalTimes
        // equals the sum of the segments.
        CourseModel course = new CourseModel("Short", 1765000000000L,
                new ArrayList<>(List.of(new CourseContent(30, 60.0, 60.0), new CourseContent(30, 80.0, 80.0))));
        course.setTotalTimes(60);
        return course;
    }

    /**
     * Reads a TextView's text by id; any other view type fails the cast.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void officialCoursesComeFromTheFileTheAppWrites() throws Exception {
        StartApp.returningUser("13900006666");
        MainActivity main = RidesTest.main();
        main.findViewById(R.id.img_course).performClick();
        Activity courses = RidesTest.next();
        StartApp.settle();
        RecyclerView list = courses.findViewById(R.id.rv_course);
        // The official list comes from app-written data rather than the test server, so its size
        // is fixed at six.
        assertEquals(6, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(courses.getString(R.string.course_helper_basic_zone_2_1), ((TextView) sheet.findViewById(R.id.tv_name)).getText().toString());
        // Unlike own courses, an official course's sheet hides the delete action.
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void ownCourseIsSentToTheBikeComputer() throws Exception {
        // The user PairTest.deviceTab starts as.
        RiderServer.saveCourse("13900002222", new Gson().toJson(shortCourse()));
        // The bike computer writes what it receives into this folder, so the sent course shows up
        // as a file in it.
        File folder = tmp.newFolder();
        MainActivity main = M5DeviceTest.pairedM5(StandInDevices.bikeComputer(folder, "OBLEBEX M5 1A2B3", "C0:FF:EE:00:5A:2B"));
        ownCourseSheet(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        StartApp.settle();
        assertTrue(new File(folder, "Short_60.ccjson").isFile());
    }

    @Test
    public void courseIsRiddenOnTheTrainerUploadedAndItsResultSavedAndShared() throws Exception {
        String mobile = "13900005555";
        StartApp.returningUser(mobile);
        RiderServer.saveCourse(mobile, new Gson().toJson(shortCourse()));
        Trainer trainer = StandInDevices.trainer();
        HeartRateStrap strap = StandInDevices.heartRateStrap();
        strap.trainer = trainer;
        MainActivity main = RidesTest.main();
        // Opens the connect dialog directly and pairs only the strap, so no trainer is connected
        // when the course starts.
        DeviceConnectDialog.Companion.show(main, -1, 2, null, d -> { });
        StartApp.settle();
        // clickItem picks the row with the device's name from the dialog's device list.
        PairTest.clickItem(StartApp.find(R.id.rv_devices), strap.getName());
        StartApp.settle();
        ownCourseSheet(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_start).performClick();
        // No trainer yet: the app asks to connect one, then starts the course once it is connected.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        StartApp.settle();
        PairTest.clickItem(StartApp.find(R.id.rv_devices), trainer.getName());
        StartApp.settle();
        Activity ride = RidesTest.next();
        assertTrue(ride instanceof CoursesStartActivity);
        StartApp.settle();
        // ERG: the trainer holds the target the app writes (60 % of FTP 150), the strap follows the power.
        assertEquals(Integer.valueOf(90), trainer.targetPower);
        assertEquals("90", text(ride, R.id.tv_current_power));
        // Cadence 85 is the trainer's, the same value that is set back after the pause below.
        assertEquals("85", text(ride, R.id.tv_cdc));
        assertEquals("100", text(ride, R.id.tv_heart_rate));
        // The rider stops pedalling: the course pauses and its clock stands.
        trainer.cadence = 0;
        StartApp.settle();
        assertEquals(View.VISIBLE, ride.findViewById(R.id.suspend_view).getVisibility());
        // The clock is read, the looper is settled again and the text is compared, so any tick
        // during the pause fails the test.
        String clock = text(ride, R.id.tv_total_time);
        StartApp.settle();
        assertEquals(clock, text(ride, R.id.tv_total_time));
        trainer.cadence = 85;
        StartApp.settle();
        // Stop: pause, then confirm.
        ride.findViewById(R.id.img_status).performClick();
        ride.findViewById(R.id.img_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        StartApp.settle();
        List<JsonObject> rides = Rides.all();
        // Exactly one ride is uploaded, and its courseId is the id given to the CourseModel
        // constructor.
        assertEquals(1, rides.size());
        assertEquals("1765000000000", rides.get(0).get("courseId").getAsString());
        // The ride's FIT file holds the device info, and its local time is its FIT time plus the zone offset.
        List<com.garmin.fit.Mesg> mesgs = new ArrayList<>();
        // Decodes the first file in the app's fits folder and collects every message.
        try (java.io.InputStream in = new java.io.FileInputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "fits").listFiles()[0])) {
            new com.garmin.fit.Decode().read(in, mesgs::add);
        }
        assertTrue(mesgs.stream().anyMatch(m -> m.getNum() == com.garmin.fit.MesgNum.DEVICE_INFO));
        com.garmin.fit.ActivityMesg activity = new com.garmin.fit.ActivityMesg(mesgs.stream().filter(m -> m.getNum() == com.garmin.fit.MesgNum.ACTIVITY).findFirst().get());
        long end = activity.getTimestamp().getDate().getTime();
        // The FIT timestamp is in seconds while the zone offset, taken at the ride's end, is in
        // milliseconds, hence the division: an offset of +8 h adds 28800 s.
        assertEquals(activity.getTimestamp().getTimestamp() + java.util.TimeZone.getDefault().getOffset(end) / 1000, (long) activity.getLocalTimestamp());
        Activity result = RidesTest.next();
        assertTrue(result instanceof CoursesResultActivity);
        StartApp.settle();
        assertEquals("Short", text(result, R.id.tv_one));
        // The result's average power is the uploaded ride's power field, compared as text.
        assertEquals(rides.get(0).get("power").getAsString(), text(result, R.id.tv_average_power));
        result.findViewById(R.id.tv_download).performClick();
        StartApp.settle();
        // Saving puts an image in the album, and its name starts with the course name.
        assertTrue(StartApp.albumImages(result).get(0).startsWith("Short"));
        result.findViewById(R.id.tvWeChat).performClick();
        StartApp.settle();
        // Sharing from the result meets the same not-installed answer as shareToWeChat in
        // AppJobsTest.
        assertEquals(result.getString(R.string.wechat_not_install), ShadowToast.getTextOfLatestToast());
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
        // Own courses open in CourseActivity, which lists only the one saved course.
        Activity courses = ownCourseSheet(RidesTest.main());
        assertTrue(courses instanceof CourseActivity);
        assertEquals(1, ((RecyclerView) courses.findViewById(R.id.rv_course)).getAdapter().getItemCount());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Sweet spot", ((TextView) sheet.findViewById(R.id.tv_name)).getText().toString());
        // The 600 + 1200 s, equal to the set totalTimes, show as 00:30:00.
        assertEquals("00:30:00", ((TextView) sheet.findViewById(R.id.tv_time)).getText().toString());

        // Deleting asks for confirmation; afterwards the server holds no course for the user, and
        // the list shows its empty view.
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
        // Goes through profile and the course list by hand, because ownCourseSheet would click a
        // first row that does not exist.
        main.findViewById(R.id.action_my_profile).performClick();
        StartApp.settle();
        main.findViewById(R.id.rl_course).performClick();
        Activity courses = RidesTest.next();
        StartApp.settle();
        courses.findViewById(R.id.tv_create_course).performClick();
        AppCompatActivity create = (AppCompatActivity) RidesTest.next();
        assertTrue(create instanceof CreateCoursesActivity);
        StartApp.settle();
        // On first entry the create screen shows the guide fragment.
        assertTrue(create.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CreateCourseGuideFragment));
        // Adds a slice whose left power is edited next.
        create.findViewById(R.id.img_add_slice).performClick();
        // The new slice's power: a value out of range keeps the dialog open with its tip, a good one reaches the slice.
        create.findViewById(R.id.tv_left_power).performClick();
        Dialog power = ShadowDialog.getLatestDialog();
        ((EditText) power.findViewById(R.id.edt_value_one)).setText("900");
        power.findViewById(R.id.tv_confirm).performClick();
        StartApp.settle();
        assertTrue(power.isShowing() && power.findViewById(R.id.tv_error_tip_one).isShown());
        ((EditText) power.findViewById(R.id.edt_value_one)).setText("120");
        power.findViewById(R.id.tv_confirm).performClick();
        StartApp.settle();
        assertEquals("120%", text(create, R.id.tv_left_power));
        ((EditText) create.findViewById(R.id.edt_name)).setText("Tempo");
        // Completing asks for confirmation; then the course is on the server, the create screen
        // finishes and the list already shows it.
        create.findViewById(R.id.tv_complete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        StartApp.settle();
        assertEquals(1, RiderServer.courseCount(mobile));
        assertTrue(create.isFinishing());
        assertEquals(1, ((RecyclerView) courses.findViewById(R.id.rv_course)).getAdapter().getItemCount());
        // A second new course takes the next number and is kept beside the first.
        courses.findViewById(R.id.tv_create_course).performClick();
        // The second course is only given a name before it is completed.
        create = (AppCompatActivity) RidesTest.next();
        StartApp.settle();
        ((EditText) create.findViewById(R.id.edt_name)).setText("Recovery");
        create.findViewById(R.id.tv_complete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        StartApp.settle();
        assertEquals(2, RiderServer.courseCount(mobile));
    }
}
