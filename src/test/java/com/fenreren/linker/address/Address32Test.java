/*
 * Checks that Address32 holds unsigned 32-bit values. Sums wrap modulo 2^32, comparisons rank
 * 0xffffffff highest, and intValue still gives the signed view, -1.
 */
package com.fenreren.linker.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Address32Test {
	@Test
	public void arithmeticWrapsAt32BitsAndComparesUnsigned() {
		Address max = new Address32(-1);
		Address one = new Address32(1);
		assertEquals("0xffffffff", max.toString());
		assertEquals("4294967295", max.toDecimalString());
		assertEquals("0x00000000", max.add(one).toString());
		assertEquals("0xffffffff", new Address32(0).subtractInt(1).toString());
		assertTrue(one.isLessThan(max));
		assertTrue(max.isGreaterThan(one));
		assertTrue(one.isLessThanInt(-1));
		assertTrue(max.isEqualTo(new Address32(0xFFFFFFFFL)));
		assertFalse(max.isNotEqual(new Address32(0xFFFFFFFFL)));
		// shiftRight copies the top bit down, so 0x80000000 shifted by 4 gives 0xf8000000, while
		// unsignedShiftRight fills with zeros and gives 0x08000000.
		assertEquals("0xf8000000", new Address32(0x80000000).shiftRight(new Address32(4)).toString());
		assertEquals("0x08000000", new Address32(0x80000000).unsignedShiftRight(new Address32(4)).toString());
		assertEquals("0x00000010", one.shiftLeft(new Address32(4)).toString());
		// The bit shifted out of the top is dropped rather than carried to 2^32, leaving zero.
		assertEquals(0L, new Address32(0x80000000).shiftLeft(one).longValue());
		assertEquals("0xfffffffe", one.not().toString());
		assertEquals("0xffffffff", one.negate().toString());
		assertEquals(-1, max.intValue());
	}
}
