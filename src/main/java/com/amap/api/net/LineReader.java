/*
 * Reads US-ASCII lines from a stream through an 8192-byte buffer, where pos to end marks the bytes
 * not yet returned. readLine ends a line at LF and drops one CR right before it. A line that runs
 * past the buffer is gathered across refills in a growing ByteArrayOutputStream. Both methods lock
 * on the wrapped stream, and a null buffer marks the reader closed. Reaching end of stream before
 * an LF throws EOFException, even when bytes were pending.
 */
package com.amap.api.net;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    private int pos;
    private int end;
    private final InputStream in;
    private final Charset charset;
    private byte[] buf;

    public LineReader(InputStream in, Charset charset) {
        this(in, charset, (byte) 0);
    }

    private LineReader(InputStream in, Charset charset, byte b) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        } else if (!charset.equals(US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.in = in;
            this.charset = charset;
            this.buf = new byte[8192];
        }
    }

    public final void close() throws IOException {
        synchronized (this.in) {
            // A second close finds a null buffer and does not close the stream again.
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }
        }
    }

    public final String readLine() throws IOException {
        synchronized (this.in) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.pos >= this.end) {
                fill();
            }
            for (int i = this.pos; i != this.end; i++) {
                if (this.buf[i] == 10) {
                    // For example, buffer "ab\r\n" read from pos 0 has LF at index 3; buf[2] is
                    // 13, so lineEnd is 2 and "ab" is returned. The i == pos test avoids reading
                    // the byte before pos, which belongs to the previous line.
                    int lineEnd = (i == this.pos || this.buf[i + -1] != 13) ? i : i - 1;
                    String res = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                    this.pos = i + 1;
                    return res;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream(80 + (this.end - this.pos)) {
                public final String toString() {
                    // The CR is stripped here because it may have been copied from the previous
                    // buffer, just before the refill that brought the LF.
                    int length = (this.count <= 0 || this.buf[this.count + -1] != 13) ? this.count : this.count - 1;
                    try {
                        return new String(this.buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(this.buf, this.pos, this.end - this.pos);
                // If fill throws, end stays -1, so a later readLine refills instead of returning
                // bytes already copied into out.
                this.end = -1;
                fill();
                for (int i2 = this.pos; i2 != this.end; i2++) {
                    if (this.buf[i2] == 10) {
                        if (i2 != this.pos) {
                            out.write(this.buf, this.pos, i2 - this.pos);
                        }
                        this.pos = i2 + 1;
                        String res2 = out.toString();
                        return res2;
                    }
                }
            }
        }
    }

    private void fill() throws IOException {
        // read blocks until at least one byte arrives, so r is between 1 and 8192, or -1.
        int r = this.in.read(this.buf, 0, this.buf.length);
        if (r == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.end = r;
    }
}
