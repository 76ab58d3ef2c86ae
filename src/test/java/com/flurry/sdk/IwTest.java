/*
 * Writes a record through the serializer and reads it back, checking each field against the
 * arguments it was built with. The second test covers an empty and a null array, a negative
 * number, a null stream and a null record.
 */
package com.flurry.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class IwTest {
    private final kl serializer = new iw.a();

    private iw roundTrip(iw record) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        serializer.a(out, record);
        return (iw) serializer.a(new ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    public void recordReadsBackWithTheSameFields() throws Exception {
        iw read = roundTrip(new iw(new byte[]{1, 2, 3}, new byte[]{9, 8}, true, 42));
        // The first array comes back in c and the second in b, so the fields do not follow
        // argument order.
        assertArrayEquals(new byte[]{1, 2, 3}, read.c);
        assertArrayEquals(new byte[]{9, 8}, read.b);
        assertTrue(read.a);
        assertEquals(42, read.d);
    }

    @Test
    public void emptyArraysReadBackAsNullAndNullStreamsAreSkipped() throws Exception {
        iw read = roundTrip(new iw(new byte[0], null, false, -1));
        // An empty array and a null both come back null, so a reader can't tell them apart.
        assertNull(read.b);
        assertNull(read.c);
        assertEquals(-1, read.d);
        // A null stream reads as null, and writing a null record puts no bytes out.
        assertNull(serializer.a(null));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        serializer.a(out, null);
        assertEquals(0, out.size());
    }
}
