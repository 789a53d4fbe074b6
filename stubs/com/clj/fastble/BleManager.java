/*
 * Stand-in for FastBle's BleManager (the library is not served here). There is no radio: scans,
 * connections, reads, writes and notifications go to the VirtualDevice models registered with
 * addDevice(). With none registered a scan finds nothing and a connect fails. Callbacks run on the
 * main thread, as in FastBle. A characteristic may have several notify listeners: each is removed
 * by removeNotifyCallback(device, uuid, callback), or all by stopNotify.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.os.Handler;
import android.os.Looper;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, VirtualDevice> devices = new ConcurrentHashMap<>();
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private Runnable scanEnd;
    private int splitWriteNum = 20;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Registers a device model; it can then be scanned and connected. */
    public void addDevice(VirtualDevice device) {
        devices.put(device.getMac(), device);
    }

    public VirtualDevice getDevice(String mac) {
        return devices.get(mac);
    }

    public void removeDevice(VirtualDevice device) {
        devices.remove(device.getMac());
    }

    /** Drops every link and device model (a fresh radio, e.g. between tests). */
    public void reset() {
        for (Connection c : connections.values()) c.drop(false);
        devices.clear();
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) splitWriteNum = num;
        return this;
    }

    /**
     * The time is ignored here; FastBle uses it as the connect timeout.
     */
    public BleManager setConnectOverTime(long time) {
        return this;
    }

    /**
     * Ignored as well; FastBle fails operations that outlast this timeout.
     */
    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) adapter.enable();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public void scan(BleScanCallback callback) {
        // A scan already running is ended, its callback getting onScanFinished, and the new one
        // starts; FastBle instead answers onScanStarted(false) and keeps the first scan.
        cancelScan();
        List<BleDevice> found = new ArrayList<>();
        UUID[] filter = scanRule.getServiceUuids();
        main.post(() -> callback.onScanStarted(true));
        for (VirtualDevice d : devices.values()) {
            if (filter != null && filter.length > 0
                    && java.util.Collections.disjoint(d.getServiceUuids(), Arrays.asList(filter))) continue;
            BleDevice b = new BleDevice(d.getName(), d.getMac(), d.getRssi());
            found.add(b);
            main.post(() -> callback.onScanning(b));
        }
        scanEnd = () -> {
            scanEnd = null;
            callback.onScanFinished(found);
        };
        main.postDelayed(scanEnd, scanRule.getScanTimeOut());
    }

    public void cancelScan() {
        Runnable end = scanEnd;
        if (end != null) {
            main.removeCallbacks(end);
            main.post(end);
        }
    }

    public boolean isConnected(String mac) {
        return connections.containsKey(mac);
    }

    public boolean isConnected(BleDevice device) {
        return device != null && isConnected(device.getMac());
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        VirtualDevice d = devices.get(mac);
        BleDevice b = new BleDevice(d == null ? null : d.getName(), mac, d == null ? 0 : d.getRssi());
        callback.onStartConnect();
        BluetoothGatt gatt = null;
        if (d != null && context != null) {
            gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                    .connectGatt(context, false, new BluetoothGattCallback() {});
        }
        Connection c = gatt == null ? null : new Connection(d, b, gatt, callback);
        if (c == null || !d.onConnect(c)) {
            main.post(() -> callback.onConnectFail(b, new BleException(BleException.ERROR_CODE_OTHER, "connect fail")));
            return null;
        }
        connections.put(mac, c);
        BluetoothGatt g = gatt;
        main.post(() -> callback.onConnectSuccess(b, g, 0));
        return gatt;
    }

    public void disconnect(BleDevice device) {
        Connection c = device == null ? null : connections.get(device.getMac());
        if (c != null) c.drop(true);
    }

    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        // The requested size is echoed back as agreed; FastBle reports the size the GATT
        // negotiates.
        if (isConnected(device)) main.post(() -> callback.onMtuChanged(mtu));
        else main.post(() -> callback.onSetMTUFailure(notConnected()));
    }

    public boolean requestConnectionPriority(BleDevice device, int priority) {
        // The priority is ignored and only the link state is returned; FastBle passes it to
        // BluetoothGatt.requestConnectionPriority and returns that answer.
        return isConnected(device);
    }

    public void notify(BleDevice device, String service, String characteristic, boolean useDescriptor,
                       BleNotifyCallback callback) {
        String failure = listen(device, service, characteristic, callback);
        main.post(() -> {
            if (failure == null) callback.onNotifySuccess();
            else callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, failure));
        });
    }

    public void indicate(BleDevice device, String service, String characteristic, boolean useDescriptor,
                         BleIndicateCallback callback) {
        String failure = listen(device, service, characteristic, callback);
        main.post(() -> {
            if (failure == null) callback.onIndicateSuccess();
            else callback.onIndicateFailure(new BleException(BleException.ERROR_CODE_OTHER, failure));
        });
    }

    public boolean stopNotify(BleDevice device, String service, String characteristic) {
        Connection c = device == null ? null : connections.get(device.getMac());
        return c != null && c.listeners.remove(lower(characteristic)) != null;
    }

    public void removeNotifyCallback(BleDevice device, String characteristic, Object callback) {
        Connection c = device == null ? null : connections.get(device.getMac());
        List<Object> list = c == null ? null : c.listeners.get(lower(characteristic));
        if (list != null) list.remove(callback);
    }

    public void write(BleDevice device, String service, String characteristic, byte[] data, boolean split,
                      BleWriteCallback callback) {
        Connection c = device == null ? null : connections.get(device.getMac());
        String s = lower(service), ch = lower(characteristic);
        if (c == null || data == null || !c.device.hasCharacteristic(s, ch)) {
            main.post(() -> callback.onWriteFailure(c == null ? notConnected()
                    : new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!")));
            return;
        }
        int size = split && data.length > splitWriteNum ? splitWriteNum : Math.max(data.length, 1);
        int total = (data.length + size - 1) / size;
        for (int i = 0; i < total; i++) {
            byte[] part = Arrays.copyOfRange(data, i * size, Math.min(data.length, (i + 1) * size));
            int current = i + 1;
            main.post(() -> {
                if (connections.get(device.getMac()) != c) {
                    callback.onWriteFailure(notConnected());
                    return;
                }
                c.device.onWrite(s, ch, part);
                callback.onWriteSuccess(current, total, part);
            });
        }
    }

    public void read(BleDevice device, String service, String characteristic, BleReadCallback callback) {
        Connection c = device == null ? null : connections.get(device.getMac());
        main.post(() -> {
            byte[] data = c == null ? null : c.device.onRead(lower(service), lower(characteristic));
            if (data != null) callback.onReadSuccess(data);
            else callback.onReadFailure(c == null ? notConnected()
                    : new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support read!"));
        });
    }

    private String listen(BleDevice device, String service, String characteristic, Object callback) {
        Connection c = device == null ? null : connections.get(device.getMac());
        if (c == null) return "This device not connect!";
        if (!c.device.hasCharacteristic(lower(service), lower(characteristic))) return "this characteristic not support notify!";
        // Each call adds one more listener, and notify and indicate share this list; FastBle keeps
        // a single callback per characteristic for each kind, a new one replacing the old.
        c.listeners.computeIfAbsent(lower(characteristic), k -> new CopyOnWriteArrayList<>()).add(callback);
        return null;
    }

    private static BleException notConnected() {
        return new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!");
    }

    private static String lower(String uuid) {
        return uuid == null ? "" : uuid.toLowerCase(Locale.ROOT);
    }

    private class Connection implements VirtualDevice.Link {

        final VirtualDevice device;
        final BleDevice bleDevice;
        final BluetoothGatt gatt;
        final BleGattCallback callback;
        final Map<String, List<Object>> listeners = new ConcurrentHashMap<>();

        Connection(VirtualDevice device, BleDevice bleDevice, BluetoothGatt gatt, BleGattCallback callback) {
            this.device = device;
            this.bleDevice = bleDevice;
            this.gatt = gatt;
            this.callback = callback;
        }

        @Override
        public void notify(String characteristic, byte[] data) {
            byte[] copy = data.clone();
            main.post(() -> {
                List<Object> list = listeners.get(lower(characteristic));
                if (list == null || connections.get(bleDevice.getMac()) != this) return;
                for (Object l : list) {
                    if (l instanceof BleNotifyCallback) ((BleNotifyCallback) l).onCharacteristicChanged(copy);
                    else ((BleIndicateCallback) l).onCharacteristicChanged(copy);
                }
            });
        }

        @Override
        public void disconnect() {
            main.post(() -> drop(false));
        }

        void drop(boolean active) {
            if (!connections.remove(bleDevice.getMac(), this)) return;
            listeners.clear();
            device.onDisconnect();
            gatt.close();
            main.post(() -> callback.onDisConnected(active, bleDevice, gatt, 0));
        }
    }
}
