/* Stand-in for FastBle's BleWriteCallback. */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * An interface here, where FastBle's is an abstract class.
 */
public interface BleWriteCallback {
    void onWriteSuccess(int current, int total, byte[] justWrite);
    void onWriteFailure(BleException exception);
}
