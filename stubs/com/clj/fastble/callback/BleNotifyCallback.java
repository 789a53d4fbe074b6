/* Stand-in for FastBle's BleNotifyCallback. */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * An interface here, where FastBle's is an abstract class.
 */
public interface BleNotifyCallback {
    void onNotifySuccess();
    void onNotifyFailure(BleException exception);
    void onCharacteristicChanged(byte[] data);
}
