/*
 * Checks small I/O and reflection helpers. ByteIo reads and writes little-endian integers on
 * arrays and streams, StreamText reads a whole stream into chars, and LocalizedFieldLoader assigns
 * public static fields of a class.
 */
package com.fenreren.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.SequenceInputStream;

import org.junit.Test;

public class UtilitiesTest {
	/**
	 * Public static so LocalizedFieldLoader can set them; untouched must keep its value after
	 * loading.
	 */
	public static String greeting = "default";
	public static String untouched = "kept";

	@Test
	public void byteIoIsLittleEndian() throws IOException {
		byte[] data = new byte[8];
		ByteIo.writeLong(data, 0, 0x0102030405060708L);
		assertArrayEquals(new byte[] { 8, 7, 6, 5, 4, 3, 2, 1 }, data);
		assertEquals(0x0102030405060708L, ByteIo.readLong(data, 0));
		ByteIo.writeInt(data, 0, 0xFF01FF02);
		assertEquals(0xFF01FF02, ByteIo.readInt(data, 0));
		// Reads only the two low-order bytes of 0xFF01FF02, giving 0xFF02.
		assertEquals(0xFF02, ByteIo.readUnsignedShort(data, 0));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteIo.writeUnsignedShort(out, 0x1234);
		// Only the low byte of 0x1FF is written, so 0xFF is read back.
		ByteIo.writeUnsignedByte(out, 0x1FF);
		ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
		assertEquals(0x1234, ByteIo.readUnsignedShort(in));
		assertEquals(0xFF, ByteIo.readUnsignedByte(in));
		try {
			// Three bytes are too few for an int, so the read ends in EOFException.
			ByteIo.readInt(new ByteArrayInputStream(new byte[3]));
			fail();
		} catch (EOFException e) {
		}
	}

	@Test
	public void readAllCharsDecodesTheWholeStream() throws IOException {
		assertEquals("h\u00e9llo", new String(StreamText.readAllChars(new ByteArrayInputStream("h\u00e9llo".getBytes()))));
		// Reading must go on across the boundary between the joined streams.
		assertEquals("abcd", new String(StreamText.readAllChars(new SequenceInputStream(
				new ByteArrayInputStream("ab".getBytes()), new ByteArrayInputStream("cd".getBytes())))));
	}

	@Test
	public void localizedFieldsComeFromThePropertiesBesideTheClass() {
		LocalizedFieldLoader.loadLocalizedFields(UtilitiesTest.class);
		assertEquals("hello", greeting);
		assertEquals("kept", untouched);
	}
}
