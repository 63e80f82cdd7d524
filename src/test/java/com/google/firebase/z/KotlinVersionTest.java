/*
 * A JUnit check that f_2.a() gives the same text as the Kotlin runtime's KotlinVersion.CURRENT.
 */
package com.google.firebase.z;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KotlinVersionTest {
    @Test
    public void givesTheKotlinRuntimeVersion() {
        assertEquals(kotlin.KotlinVersion.CURRENT.toString(), f_2.a());
    }
}
