package com.flurry.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serializer of one kind of record: reads a record from a stream and writes one to a stream.
 */
public interface kl
{
    /**
     * Reads one record, as written by the other method.
     */
    Object a(InputStream inputstream) throws IOException;

    void a(OutputStream outputstream, Object obj) throws IOException;
}
