package com.oblebex.rider.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The bike computer protocol's frame (header, size, id, payload, sum16) and the packet CRC-16. */
public class ProtocolRulesTest {

    @Test
    public void frameCarriesSizeIdPayloadAndBigEndianSum16() {
        byte[] frame = ProtocolHelper.INSTANCE.buildSendData((byte) 0xA1, new byte[]{1, 1, (byte) 0xFF});
        // size 5 = id + size + 3 bytes; sum over size..payload = 5 + 0xA1 + 1 + 1 + 0xFF = 0x01A7
        assertArrayEquals(new byte[]{(byte) 0xFA, (byte) 0xAF, (byte) 0xFF, (byte) 0xAA, 5, (byte) 0xA1, 1, 1, (byte) 0xFF, 0x01, (byte) 0xA7}, frame);
    }

    @Test
    public void packetCrcIsCrc16Arc() {
        assertEquals(0xBB3D, ByteUtil.INSTANCE.calculateCRC("123456789".getBytes(StandardCharsets.US_ASCII)));
        assertEquals(0xC0C1, ByteUtil.INSTANCE.calculateCRC(new byte[]{1}));
        assertEquals(0, ByteUtil.INSTANCE.calculateCRC(new byte[0]));
    }
}
