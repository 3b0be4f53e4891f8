/*
 * Checks that require and requireWithMessage do nothing on true and throw AssertionError on false,
 * carrying the given message, or null when none is given.
 */
package com.fenreren.assertions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class AssertionsTest {
	@Test
	public void requireThrowsOnlyWhenFalse() {
		Assertions.require(true);
		Assertions.requireWithMessage("unused", true);
		try {
			Assertions.requireWithMessage("broken", false);
			fail();
		} catch (AssertionError e) {
			assertEquals("broken", e.getMessage());
		}
		try {
			Assertions.require(false);
			fail();
		} catch (AssertionError e) {
			assertEquals(null, e.getMessage());
		}
	}
}
