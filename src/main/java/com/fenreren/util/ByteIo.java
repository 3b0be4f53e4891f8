/*
 * Reads and writes little-endian unsigned bytes, shorts, 32-bit ints and 64-bit longs, least
 * significant byte first, either at an offset in a byte array or through a stream. Array methods
 * do no bounds checks of their own, so bad offsets surface as ArrayIndexOutOfBoundsException;
 * stream readers throw EOFException when the stream ends before all bytes of a value arrive.
 */
package com.fenreren.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteIo {

//------------------------------------------------------------------------
//
//  Class Functions
//
//------------------------------------------------------------------------

    public static int readUnsignedByte(byte[] data, int offset) {
        return data[offset] & 0xFF;
    }

    public static int readUnsignedShort(byte[] data, int offset) {
        // Masking each byte with 0xFF stops sign extension: bytes 0x34, 0x12 give 0x1234, and
        // 0xFF, 0xFF give 65535, not -1.
        return data[offset] & 0xFF | (data[offset + 1] & 0xFF) << 8;
    }

    /**
     * The top byte lands in the sign bit, so bytes 0x00, 0x00, 0x00, 0x80 read as -2147483648.
     */
    public static int readInt(byte[] data, int offset) {
        return data[offset] & 0xFF | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 |
                (data[offset + 3] & 0xFF) << 24;
    }

    public static long readLong(byte[] data, int offset) {
        // Masks with 0xFFL so each byte is widened to long before shifting; an int shifted by 32
        // or more would wrap its shift count and misplace the byte.
        return data[offset] & 0xFFL | (data[offset + 1] & 0xFFL) << 8 | (data[offset + 2] & 0xFFL) << 16 |
                (data[offset + 3] & 0xFFL) << 24 | (data[offset + 4] & 0xFFL) << 32 |
                (data[offset + 5] & 0xFFL) << 40 | (data[offset + 6] & 0xFFL) << 48 |
                (data[offset + 7] & 0xFFL) << 56;
    }

    public static byte[] copyOfRange(byte[] data, int offset, int count) {
        byte[] dataCopy = new byte[count];

        // Throws IndexOutOfBoundsException if offset plus count runs past data.
        System.arraycopy(data, offset, dataCopy, 0, count);
        return dataCopy;
    }

    public static int readUnsignedByte(InputStream stream) throws IOException {
        int b = stream.read();

        // InputStream.read returns -1 at end of stream, otherwise a value from 0 to 255.
        if (b == -1) {
            throw new EOFException();
        }

        return b;
    }

    public static int readUnsignedShort(InputStream stream) throws IOException {
        int b0 = stream.read();

        if (b0 == -1) {
            throw new EOFException();
        }

        int b1 = stream.read();

        if (b1 < 0) {
            throw new EOFException();
        }

        return b0 | b1 << 8;
    }

    public static int readInt(InputStream stream) throws IOException {
        int b0 = stream.read();

        if (b0 == -1) {
            throw new EOFException();
        }

        int b1 = stream.read();

        if (b1 < 0) {
            throw new EOFException();
        }

        int b2 = stream.read();

        if (b2 < 0) {
            throw new EOFException();
        }

        int b3 = stream.read();

        if (b3 < 0) {
            throw new EOFException();
        }

        // Assembled as an int, so a fourth byte of 0x80 or above gives a negative result.
        return b0 | b1 << 8 | b2 << 16 | b3 << 24;
    }

     public static long readLong(InputStream stream) throws IOException {
        int b0 = stream.read();

        if (b0 == -1) {
            throw new EOFException();
        }

        int b1 = stream.read();

        if (b1 < 0) {
            throw new EOFException();
        }

        int b2 = stream.read();

        if (b2 < 0) {
            throw new EOFException();
        }

        int b3 = stream.read();

        if (b3 < 0) {
            throw new EOFException();
        }

        int b4 = stream.read();

        if (b4 < 0) {
            throw new EOFException();
        }

        int b5 = stream.read();

        if (b5 < 0) {
            throw new EOFException();
        }

        int b6 = stream.read();

        if (b6 < 0) {
            throw new EOFException();
        }

        int b7 = stream.read();

        if (b7 < 0) {
            throw new EOFException();
        }

        // b0 needs no cast because it is at most 255; the other bytes are widened to long before
        // shifting so the high ones keep their place.
        return b0 | (long) b1 << 8 | (long) b2 << 16 | (long) b3 << 24 | (long) b4 << 32 |
                (long) b5 << 40 | (long) b6 << 48 | (long) b7 << 56;
    }

    public static void readFully(InputStream stream, byte[] buffer, int offset, int count)
            throws IOException {
        int remaining = count;

        while (remaining > 0) {
            // read may return fewer bytes than asked, so each pass writes after the count -
            // remaining bytes already filled; a count of 0 reads nothing.
            int read = stream.read(buffer, offset + (count - remaining), remaining);

            if (read == -1) {
                throw new EOFException();
            }

            remaining -= read;
        }
    }

    public static void writeUnsignedByte(OutputStream stream, int b) throws IOException {
        // OutputStream.write keeps only the low 8 bits of b.
        stream.write(b);
    }

    public static void writeUnsignedShort(OutputStream stream, int s) throws IOException {
        stream.write(s & 0xFF);
        stream.write((s >>> 8) & 0xFF);
    }

    public static void writeUnsignedByte(byte b[], int offset, int value) {
        b[offset] = (byte) value;
    }

    public static void writeUnsignedShort(byte b[], int offset, int value) {
        b[offset++] = (byte) value;
        b[offset] = (byte) (value >>> 8);
    }

    public static void writeInt(byte b[], int offset, int value) {
        // Stores the low byte first, matching readInt: 0x12345678 becomes 78 56 34 12.
        b[offset++] = (byte) value;
        b[offset++] = (byte) (value >>> 8);
        b[offset++] = (byte) (value >>> 16);
        b[offset] = (byte) (value >>> 24);
    }

    public static void writeLong(byte b[], int offset, long value) {
        b[offset++] = (byte) value;
        b[offset++] = (byte) (value >>> 8);
        b[offset++] = (byte) (value >>> 16);
        b[offset++] = (byte) (value >>> 24);
        b[offset++] = (byte) (value >>> 32);
        b[offset++] = (byte) (value >>> 40);
        b[offset++] = (byte) (value >>> 48);
        b[offset] = (byte) (value >>> 56);
    }

    public static void copyInto(byte b[], int offset, byte source[]) {
        // Copies the whole source, so b must have source.length bytes free from offset.
        System.arraycopy(source, 0, b, offset, source.length);
    }
}
