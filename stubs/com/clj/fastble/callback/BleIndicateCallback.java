/* Stand-in for FastBle's BleIndicateCallback. */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * An interface here, where FastBle's is an abstract class.
 */
public interface BleIndicateCallback {
    void onIndicateSuccess();
    void onIndicateFailure(BleException exception);
    void onCharacteristicChanged(byte[] data);
}
