/*
 * Holds two byte arrays, a flag and an int, and converts them to and from a stream through the
 * nested serializer. The reader creates an empty instance and fills each field in the order the
 * writer emits them, so the two methods must change together.
 */
package com.flurry.sdk;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class iw
{

    byte[] b;
    byte[] c;
    boolean a;
    int d;

    private iw()
    {
    }

    /**
     * Lets the nested reader create an empty instance and then assign the fields one by one.
     */
    iw(byte unused)
    {
        this();
    }

    public iw(byte[] c, byte[] b, boolean a, int d)
    {
        this.b = b;
        this.c = c;
        this.a = a;
        this.d = d;
    }

    // Format: boolean flag, length-prefixed b, length-prefixed c, int d; a length of 0 stands for null.
    static final class a
        implements kl
    {

        @Override
        public final Object a(InputStream inputstream) throws IOException
        {
            // A null stream yields null instead of an instance.
            iw blob = null;
            if (inputstream != null)
            {
                DataInputStream in = new DataInputStream(inputstream) {
                };
                blob = new iw((byte)0);
                blob.a = in.readBoolean();
                // Any length of zero or below leaves b null; a negative value is not rejected.
                int i = in.readInt();
                if (i > 0)
                {
                    blob.b = new byte[i];
                    // readFully blocks until all i bytes arrive and throws EOFException if the
                    // stream ends first.
                    in.readFully(blob.b, 0, i);
                } else
                {
                    blob.b = null;
                }
                i = in.readInt();
                if (i > 0)
                {
                    blob.c = new byte[i];
                    in.readFully(blob.c, 0, i);
                } else
                {
                    blob.c = null;
                }
                blob.d = in.readInt();
            }
            return blob;
        }

        @Override
        public final void a(OutputStream outputstream, Object obj) throws IOException
        {
            iw blob = (iw)obj;
            // A null stream or null object writes nothing and raises no error.
            if (outputstream != null && blob != null)
            {
                DataOutputStream out = new DataOutputStream(outputstream) {
                };
                out.writeBoolean(blob.a);
                if (blob.b == null)
                {
                    out.writeInt(0);
                } else
                {
                    // An empty array also writes length 0, so it reads back as null rather than as
                    // an empty array.
                    out.writeInt(blob.b.length);
                    out.write(blob.b);
                }
                if (blob.c == null)
                {
                    out.writeInt(0);
                } else
                {
                    out.writeInt(blob.c.length);
                    out.write(blob.c);
                }
                out.writeInt(blob.d);
                // Pushes the written bytes through to the caller's stream, which is left open for
                // the caller to close.
                out.flush();
            }
        }

    }

}
