/*
 * Checks that Compare orders size strings first by unit and then by numeric value, giving equal
 * for identical strings and opposite signs when the arguments are swapped.
 */
package com.bridania.disk.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CompareTest {

	@Test
	public void ordersByUnitThenByNumberFromBothSides() {
		// Strictly ascending, so a larger number in a smaller unit, such as 1023 Bytes before 1 KB
		// or 10 KB before 1 MB, must still sort first.
		String[] ordered = { "5 Bytes", "1023 Bytes", "1 KB", "2.5 KB", "10 KB", "1 MB", "1.5 MB", "2 GB", "10 GB" };
		Compare compare = new Compare();
		for (int i = 0; i < ordered.length; i++) {
			assertEquals(ordered[i], 0, compare.compare(ordered[i], ordered[i]));
			for (int j = i + 1; j < ordered.length; j++) {
				assertTrue(ordered[i] + " < " + ordered[j], compare.compare(ordered[i], ordered[j]) < 0);
				assertTrue(ordered[j] + " > " + ordered[i], compare.compare(ordered[j], ordered[i]) > 0);
			}
		}
	}
}
