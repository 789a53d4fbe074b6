/*
 * Stand-in for the China map SDK's map controller (not served here). It keeps the camera and the
 * markers, lines and areas it is given, and draws them plainly (no map tiles) on a light
 * background in a spherical Mercator projection, for the MapView it belongs to and for
 * screenshots. Camera moves take effect at once; listeners hear onCameraChange then
 * onCameraChangeFinish, and the animateCamera callback hears onFinish.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click was handled. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /** status is 1 when the map was fully drawn into the bitmap. */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final int BACKGROUND = 0xFFF2EFE9;
    private static final float TILE_DP = 256f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    private final SparseArray<Drawable> icons = new SparseArray<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPosition camera =
            CameraPosition.fromLatLngZoom(new LatLng(39.9087, 116.3975), 10f);
    private CustomMapStyleOptions customMapStyle;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * durationMs is ignored: the camera jumps to the target and callback hears onFinish before
     * this method returns, where the AMap SDK animates over the given duration; onCancel is never
     * called here.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveTo(update.apply(this, camera));
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        if (listener != null && !cameraListeners.contains(listener)) {
            cameraListeners.add(listener);
        }
    }

    public void removeOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.remove(listener);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        customMapStyle = options;
    }

    public CustomMapStyleOptions getCustomMapStyle() {
        return customMapStyle;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] made = new Marker[1];
        made[0] = new Marker(options, view::invalidate, () -> {
            markers.remove(made[0]);
            view.invalidate();
        });
        markers.add(made[0]);
        view.invalidate();
        return made[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] made = new Polyline[1];
        made[0] = new Polyline(options, view::invalidate, () -> {
            polylines.remove(made[0]);
            view.invalidate();
        });
        polylines.add(made[0]);
        view.invalidate();
        return made[0];
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon[] made = new Polygon[1];
        made[0] = new Polygon(options, () -> {
            polygons.remove(made[0]);
            view.invalidate();
        });
        polygons.add(made[0]);
        view.invalidate();
        return made[0];
    }

    /** The markers now on the map, oldest first. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    /** Draws the map at the view's size (or the screen's, before layout) into a new bitmap. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(viewWidth(), viewHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight());
        if (listener != null) {
            listener.onMapScreenShot(bitmap, 1);
        }
    }

    // ---- used by MapView and CameraUpdateFactory ----

    static float clampZoom(float zoom) {
        if (Float.isNaN(zoom)) {
            return MIN_ZOOM;
        }
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    int viewWidth() {
        int w = view.getWidth();
        return w > 0 ? w : view.getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        int h = view.getHeight();
        return h > 0 ? h : view.getResources().getDisplayMetrics().heightPixels;
    }

    private double worldSize(float zoom) {
        return TILE_DP * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    /** The point's place in world pixels at the zoom (0,0 is the north-west corner). */
    PointF worldPoint(LatLng p, float zoom) {
        double size = worldSize(zoom);
        double lat = Math.max(-85.05112878, Math.min(85.05112878, p.latitude));
        double sin = Math.sin(Math.toRadians(lat));
        double x = (p.longitude + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new PointF((float) x, (float) y);
    }

    LatLng fromWorldPoint(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double lon = x / size * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * (y / size);
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lon);
    }

    /** Where the point is drawn in a width x height view. */
    PointF toScreen(LatLng p, int width, int height) {
        PointF c = worldPoint(camera.target, camera.zoom);
        PointF q = worldPoint(p, camera.zoom);
        return new PointF(q.x - c.x + width / 2f, q.y - c.y + height / 2f);
    }

    /** Scrolls by screen pixels as a gesture step; listeners hear onCameraChange only. */
    void scrollByPixels(float dx, float dy) {
        PointF c = worldPoint(camera.target, camera.zoom);
        camera = new CameraPosition(fromWorldPoint(c.x + dx, c.y + dy, camera.zoom), camera.zoom,
                camera.tilt, camera.bearing);
        changed(false);
    }

    /** Zooms by a pinch factor as a gesture step; listeners hear onCameraChange only. */
    void zoomBy(float factor) {
        float zoom = clampZoom(camera.zoom + (float) (Math.log(factor) / Math.log(2)));
        camera = new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing);
        changed(false);
    }

    /** Ends a gesture: listeners hear onCameraChangeFinish. */
    void gestureFinished() {
        for (OnCameraChangeListener l : new ArrayList<>(cameraListeners)) {
            l.onCameraChangeFinish(camera);
        }
    }

    void dispatchTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    /** Offers a tap at (x, y) to the top-most marker under it; true when one took it. */
    boolean tapAt(float x, float y, int width, int height) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (m.getPosition() != null && markerRect(m, width, height).contains((int) x, (int) y)) {
                return markerClickListener != null && markerClickListener.onMarkerClick(m);
            }
        }
        return false;
    }

    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(BACKGROUND);
        for (Polygon g : polygons) {
            Path path = pathOf(g.getPoints(), width, height, true);
            if (path == null) {
                continue;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(g.getFillColor());
            canvas.drawPath(path, paint);
            if (g.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(g.getStrokeWidth());
                paint.setColor(g.getStrokeColor());
                canvas.drawPath(path, paint);
            }
        }
        for (Polyline l : polylines) {
            Path path = pathOf(l.getPoints(), width, height, false);
            if (path == null) {
                continue;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(l.getWidth());
            paint.setColor(l.getColor());
            canvas.drawPath(path, paint);
        }
        for (Marker m : markers) {
            if (m.getPosition() == null) {
                continue;
            }
            Rect r = markerRect(m, width, height);
            Drawable d = iconOf(m.getIcon());
            if (d != null) {
                d.setBounds(r);
                d.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFE53935);
                canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), r.width() / 2f, paint);
            }
        }
    }

    private void moveTo(CameraPosition next) {
        camera = next;
        changed(true);
    }

    private void changed(boolean finished) {
        view.invalidate();
        for (OnCameraChangeListener l : new ArrayList<>(cameraListeners)) {
            l.onCameraChange(camera);
        }
        if (finished) {
            gestureFinished();
        }
    }

    private Path pathOf(List<LatLng> points, int width, int height, boolean close) {
        if (points.size() < 2) {
            return null;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = toScreen(points.get(i), width, height);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    private Rect markerRect(Marker m, int width, int height) {
        PointF p = toScreen(m.getPosition(), width, height);
        Drawable d = iconOf(m.getIcon());
        float fallback = 16f * view.getResources().getDisplayMetrics().density;
        int w = d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : (int) fallback;
        int h = d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : (int) fallback;
        int left = Math.round(p.x - m.getAnchorU() * w);
        int top = Math.round(p.y - m.getAnchorV() * h);
        return new Rect(left, top, left + w, top + h);
    }

    private Drawable iconOf(BitmapDescriptor icon) {
        if (icon == null || icon.getResourceId() == 0) {
            return null;
        }
        int id = icon.getResourceId();
        Drawable d = icons.get(id);
        if (d == null) {
            Context context = view.getContext();
            try {
                d = context.getDrawable(id);
            } catch (RuntimeException notFound) {
                d = null;
            }
            if (d != null) {
                icons.put(id, d);
            }
        }
        return d;
    }
}
