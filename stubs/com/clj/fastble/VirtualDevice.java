/*
 * The seam between the FastBle stand-in and an in-process device model (bike computer, trainer,
 * heart-rate strap). A model implements this and is registered with BleManager.addDevice(); a scan
 * then finds it and the app can connect to it by its MAC ("AA:BB:CC:DD:EE:FF" form). UUIDs reach
 * the model in lower case. Every call is made on the main thread.
 */
package com.clj.fastble;

import java.util.List;
import java.util.UUID;

public interface VirtualDevice {

    String getName();

    String getMac();

    int getRssi();

    /** Advertised services, matched against a scan rule's service UUIDs. */
    List<UUID> getServiceUuids();

    /** The app connects; link stays usable until onDisconnect. False refuses the connection. */
    boolean onConnect(Link link);

    /** The app dropped the link. */
    void onDisconnect();

    /** Whether the device has this characteristic (notify/indicate enable, writes, reads). */
    boolean hasCharacteristic(String service, String characteristic);

    /** One write from the app. */
    void onWrite(String service, String characteristic, byte[] data);

    /** A read from the app; null fails it. */
    byte[] onRead(String service, String characteristic);

    /** What the device may do on a live link. */
    interface Link {

        /** Sends a notification or indication on a characteristic to every app listener. */
        void notify(String characteristic, byte[] data);

        /** The device drops the link. */
        void disconnect();
    }
}
