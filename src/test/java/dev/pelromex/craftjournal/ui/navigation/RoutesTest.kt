/*
 * Tests that withArgs puts arguments into route placeholders in order and leaves a route without
 * placeholders unchanged.
 */
package dev.pelromex.craftjournal.ui.navigation

import org.junit.Assert.assertEquals
import org.junit.Test

class RoutesTest {
    @Test fun withArgsFillsThePlaceholdersInOrder() {
        assertEquals("detail/42", Routes.Detail.withArgs(42))
        assertEquals("add/2026-12-16", Routes.AddForDate.withArgs("2026-12-16"))
        assertEquals("home", Routes.Home.withArgs())
    }
}
