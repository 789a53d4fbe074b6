package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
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
        // The state rule: asking again for the state it is in changes nothing.
        java.lang.reflect.Field f = planner.getClass().getDeclaredField("roadBookStateManager");
        f.setAccessible(true);
        com.oblebex.rider.state.RoadBookStateManager states = (com.oblebex.rider.state.RoadBookStateManager) f.get(planner);
        int direction = com.oblebex.rider.state.RookBookStateId.SET_DIRECTION.ordinal();
        states.changeState(direction);
        assertEquals(direction, states.getCurrentIndex());
        assertEquals(com.oblebex.rider.state.RookBookStateId.SET_END.ordinal(), states.getPreviousIndex());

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

    /** The shown view whose text is this, or null. */
    static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the view with this text, or the nearest clickable one holding it (a list row). */
    static void clickText(View root, String text) throws Exception {
        View v = withText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        StartApp.settle();
    }

    @Test
    public void detailShowsClimbAndSlopesCollectsAndDeletes() throws Exception {
        String mobile = "13900005555";
        RiderServer.putGpxRoute(mobile, gpx("西山环线", 39.99, 116.19), false, 0);
        Activity main = openRouteTab(mobile);
        clickText(main.getWindow().getDecorView(), "西山环线");
        Activity detail = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartApp.settle();
        String screen = StartApp.describe(detail);
        assertTrue(screen, detail instanceof com.oblebex.rider.ui.activity.RoadBookDetailActivity);
        // 19 steps of 0.002 degrees north (4.23 km), 12 of them rising 8 m: one climb of 96 m.
        assertEquals(screen, "4.23", ((android.widget.TextView) detail.findViewById(R.id.tvTotalDistance)).getText().toString());
        assertEquals(screen, "96", ((android.widget.TextView) detail.findViewById(R.id.tvTotalClimb)).getText().toString());
        // The header row and the one climb.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.slopRecyclerView)).getAdapter().getItemCount());

        android.widget.TextView favorite = detail.findViewById(R.id.tvFavorite);
        favorite.performClick();
        StartApp.settle();
        assertEquals(detail.getString(R.string.notes_collected), favorite.getText().toString());
        favorite.performClick();
        StartApp.settle();
        assertEquals(detail.getString(R.string.notes_collect), favorite.getText().toString());

        detail.findViewById(R.id.img_more).performClick();
        clickPopup(R.id.tvDelete);
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.delete));
        assertTrue(detail.isFinishing());
        assertFalse(StartApp.describe(main).contains("西山环线"));
    }

    @Test
    public void searchByNameListsMatchingRoutes() throws Exception {
        String mobile = "13900006666";
        RiderServer.putGpxRoute("13900007777", gpx("西山环线", 39.99, 116.19), false, 0);
        RiderServer.putGpxRoute(mobile, gpx("北海晨骑", 39.92, 116.39), false, 0);
        Activity main = openRouteTab(mobile);
        main.findViewById(R.id.ivSearch).performClick();
        Activity search = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((android.widget.EditText) search.findViewById(R.id.etInput)).setText("西山");
        StartApp.settle();
        String screen = StartApp.describe(search);
        assertTrue(screen, screen.contains("环线") && !screen.contains("北海晨骑"));

        search.findViewById(R.id.ivSearch).performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Activity list = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartApp.settle();
        screen = StartApp.describe(list);
        assertTrue(screen, list instanceof com.oblebex.rider.ui.activity.SearchRoadBookListActivity);
        // The first tab: others' routes whose name holds the words.
        assertTrue(screen, screen.contains("西山环线") && !screen.contains("北海晨骑"));
    }

    @Test
    public void thirdAppIsBoundByItsRedirectAndUnbound() throws Exception {
        Activity main = openRouteTab("13900008888");
        main.findViewById(R.id.ivAdd).performClick();
        clickPopup(R.id.tvAppSync);
        org.robolectric.android.controller.ActivityController<com.oblebex.rider.ui.activity.ThirdAppActivity> apps =
                org.robolectric.Robolectric.buildActivity(com.oblebex.rider.ui.activity.ThirdAppActivity.class,
                        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        StartApp.settle();
        View root = apps.get().getWindow().getDecorView();
        assertTrue(StartApp.describe(apps.get()), withText(root, apps.get().getString(R.string.my_profile_not_bound)) != null);
        clickText(root, "Strava");
        // The authorize page, then its redirect back to the server, as the browser follows it.
        android.net.Uri authorize = Shadows.shadowOf(apps.get()).getNextStartedActivity().getData();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(authorize.getQueryParameter("redirect_uri")).openConnection();
        assertEquals(200, c.getResponseCode());
        apps.pause().resume();
        StartApp.settle();
        assertTrue(StartApp.describe(apps.get()), withText(root, apps.get().getString(R.string.my_profile_bound)) != null);

        clickText(root, "Strava");
        Activity info = StartApp.follow(Shadows.shadowOf(apps.get()).getNextStartedActivity());
        info.findViewById(R.id.tvUnbind).performClick();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.btn_confirm));
        assertTrue(info.isFinishing());
        apps.pause().resume();
        StartApp.settle();
        assertTrue(StartApp.describe(apps.get()), withText(root, apps.get().getString(R.string.my_profile_not_bound)) != null);
    }

    @Test
    public void slopeRangeIsMovedAndSaved() throws Exception {
        String mobile = "13900009999";
        RiderServer.putGpxRoute(mobile, gpx("西山环线", 39.99, 116.19), false, 0);
        Activity main = openRouteTab(mobile);
        clickText(main.getWindow().getDecorView(), "西山环线");
        Activity detail = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartApp.settle();
        androidx.recyclerview.widget.RecyclerView slopes = detail.findViewById(R.id.slopRecyclerView);
        slopes.getChildAt(1).findViewById(R.id.tvSlop).performClick();
        StartApp.settle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.iv_edit).performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Activity edit = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartApp.settle();
        android.widget.TextView climb = edit.findViewById(R.id.tv_climb);
        assertTrue(StartApp.describe(edit), climb.getText().toString().contains("96"));
        // The range dragged to points 2..9 on the chart: 7 steps of 8 m.
        ((com.oblebex.rider.widget.chart.EditableSlopChartView) edit.findViewById(R.id.chart_view)).updateRange(new kotlin.Pair<>(2, 9));
        edit.findViewById(R.id.tv_save).performClick();
        StartApp.settle();
        assertTrue(StartApp.describe(edit), climb.getText().toString().contains("56"));
    }

    @Test
    public void importedGpxBecomesARouteAndOpens() throws Exception {
        Activity main = openRouteTab("13900001212");
        main.findViewById(R.id.ivAdd).performClick();
        clickPopup(R.id.tvImportGPX);
        // The picked document: its name and content as a document provider gives them.
        android.net.Uri uri = android.net.Uri.parse("content://com.android.externalstorage.documents/document/ride.gpx");
        android.database.MatrixCursor name = new android.database.MatrixCursor(new String[]{android.provider.OpenableColumns.DISPLAY_NAME});
        name.addRow(new Object[]{"ride.gpx"});
        org.robolectric.shadows.ShadowContentResolver resolver = Shadows.shadowOf(main.getContentResolver());
        resolver.setCursor(uri, new org.robolectric.fakes.BaseCursor() {
            @Override public boolean moveToFirst() { return name.moveToFirst(); }
            @Override public int getColumnIndex(String c) { return name.getColumnIndex(c); }
            @Override public String getString(int i) { return name.getString(i); }
            @Override public void close() {}
        });
        resolver.registerInputStream(uri, new java.io.ByteArrayInputStream(gpx("玉渊潭", 39.91, 116.31).getBytes("UTF-8")));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        Shadows.shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new android.content.Intent().setData(uri));
        StartApp.settle();
        android.content.Intent next;
        do next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity(); while (next.getComponent() == null);
        Activity detail = org.robolectric.Robolectric.buildActivity(com.oblebex.rider.ui.activity.RoadBookDetailActivity.class, next).setup().get();
        StartApp.settle();
        assertTrue(StartApp.describe(detail), StartApp.describe(detail).contains("玉渊潭"));
        assertTrue(StartApp.describe(main).contains("玉渊潭"));
    }
}
