package com.oblebex.rider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.oblebex.rider.server.RiderServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The Route tab: my routes from the server, and the filters of "my". */
@RunWith(RobolectricTestRunner.class)
public class RouteTabTest {

    @After
    public void tearDown() {
        StartApp.reset();
    }

    static String gpx(String name, double lat, double lon) {
        StringBuilder g = new StringBuilder("<gpx><trk><name>" + name + "</name><trkseg>");
        for (int i = 0; i < 20; i++) {
            g.append("<trkpt lat=\"").append(lat + i * 0.002).append("\" lon=\"").append(lon).append("\"><ele>")
                    .append(50 + Math.min(i, 12) * 8).append("</ele></trkpt>");
        }
        return g.append("</trkseg></trk></gpx>").toString();
    }

    /** The Route tab of the main screen, opened the way a returning user does. */
    static Activity openRouteTab(String mobile) throws Exception {
        StartApp.returningUser(mobile);
        StartApp.launch();
        Activity main = StartApp.open.stream().filter(a -> a instanceof com.oblebex.rider.ui.activity.MainActivity).findFirst().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_route);
        StartApp.settle();
        return main;
    }

    /** Clicks an item of the open popup window (the filter or add menu). */
    static void clickPopup(int id) throws Exception {
        View item = null;
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                StartApp.open.get(0).getWindowManager())).getViews()) {
            if (v.findViewById(id) != null) item = v.findViewById(id);
        }
        item.performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        StartApp.settle();
    }

    @Test
    public void myRoutesAreListedAndFiltered() throws Exception {
        String mobile = "13900002222";
        RiderServer.putGpxRoute(mobile, gpx("西山环线", 39.99, 116.19), false, 0);
        RiderServer.putGpxRoute(mobile, gpx("Strava晨骑", 39.90, 116.39), false, 1);
        RiderServer.putGpxRoute("13900003333", gpx("别人的路书", 39.92, 116.39), false, 0);
        Activity main = openRouteTab(mobile);
        String screen = StartApp.describe(main);
        assertTrue(screen, screen.contains("西山环线") && screen.contains("Strava晨骑"));
        assertFalse(screen, screen.contains("别人的路书"));

        main.findViewById(R.id.tvFilter).performClick();
        clickPopup(R.id.tvCreated);
        screen = StartApp.describe(main);
        assertTrue(screen, screen.contains("西山环线") && !screen.contains("Strava晨骑"));

        main.findViewById(R.id.tvFilter).performClick();
        clickPopup(R.id.tvThirdApp);
        screen = StartApp.describe(main);
        assertTrue(screen, !screen.contains("西山环线") && screen.contains("Strava晨骑"));
    }

    /** Drags the planner's map by (dx, dy) pixels, as a finger would, and lets its place be looked up. */
    static void drag(Activity a, float dx, float dy) throws Exception {
        View map = ((android.view.ViewGroup) a.findViewById(R.id.mapViewContainer)).getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        float x = 300, y = 600;
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        StartApp.settle();
    }

    @Test
    public void plannedRouteIsSavedWithItsNameAndListed() throws Exception {
        Activity main = openRouteTab("13900004444");
        main.findViewById(R.id.ivAdd).performClick();
        clickPopup(R.id.tvCreate);
        Activity planner = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(StartApp.describe(planner), planner instanceof com.oblebex.rider.ui.activity.RoadBookActivity);
        StartApp.settle();
        planner.findViewById(R.id.tvSetStart).performClick();
        drag(planner, -400, -300);
        planner.findViewById(R.id.tvSetEnd).performClick();
        StartApp.settle();
        String screen = StartApp.describe(planner);
        assertTrue(screen, planner.findViewById(R.id.tvTotalDistance).isShown());

        planner.findViewById(R.id.tvSave).performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        StartApp.settle();
        android.app.Dialog save = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) save.findViewById(R.id.etName)).setText("故宫到北海");
        save.findViewById(R.id.ivButton).performClick();
        StartApp.settle();
        save.findViewById(R.id.tvComplete).performClick();
        StartApp.settle();
        assertTrue(planner.isFinishing());
        screen = StartApp.describe(main);
        assertTrue(screen, screen.contains("故宫到北海"));
    }
}
