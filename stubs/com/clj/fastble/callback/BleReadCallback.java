/* Stand-in for FastBle's BleReadCallback. */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * An interface here, where FastBle's is an abstract class.
 */
public interface BleReadCallback {
    void onReadSuccess(byte[] data);
    void onReadFailure(BleException exception);
}
