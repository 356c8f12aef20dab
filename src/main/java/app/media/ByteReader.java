/*
 * Declares one read operation that fills a range of a byte array and returns an int.
 */
package app.media;

import D0.Q_2;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

public interface ByteReader {
    int read(byte[] data, int start, int length) throws Q_2, J0.m_2, K0.b_2, InterruptedIOException, UnsupportedEncodingException;
}
