/*
 * Tests both pane models end to end, using the marshallers that testContext registers. The async
 * pane test reads back the fixed fields, the items map and the selection. It then drives the
 * update and activate signals and the navigate and expandByPath calls on the read copy. It also
 * checks that a deep clone is independent and carries no call handlers, and checks the printed
 * form. The backend pane test covers a control that is set and one that is not. The last test
 * reads with an empty Serializers to check the failure message.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.ByteArrayBuffer
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.Serializers
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PaneTest {
    private val ctx = testContext()

    /**
     * TestIcon's marshaller has id 1, and the expected error message in the last test depends on
     * that.
     */
    private fun asyncPane() = RdProjectViewAsyncPane(true, "ProjectPane", "Project", 5, TestIcon("folder"), "popup").apply {
        items[1] = RdProjectViewItem("root", null)
        items[2] = RdProjectViewItem("src", 1)
        selection.value = 2
    }

    @Test
    fun `async pane reads back its fields and live content, clones apart and prints`() {
        val pane = roundTrip(ctx, RdProjectViewAsyncPane, asyncPane())
        assertEquals(listOf(true, "ProjectPane", "Project", 5, TestIcon("folder"), "popup"),
            listOf(pane.dndEnabled, pane.id, pane.name, pane.weight, pane.icon, pane.popupActionGroup))
        assertEquals(mapOf(1 to RdProjectViewItem("root", null), 2 to RdProjectViewItem("src", 1)), pane.items)
        assertEquals(2, pane.selection.value)

        val heard = mutableListOf<Any?>()
        pane.update.advise { heard += it }
        pane.activate.advise { heard += "activated" }
        pane.update.fire(null)
        pane.activate.fire(Unit)
        pane.navigate.set { heard += it.itemId }
        pane.navigate.sync(RdProjectViewNavigation(2))
        pane.expandByPath.set { path -> pane.items.filterValues { it.text == path }.keys.single() }
        // heard fills in firing order: null from update, the marker from activate, then itemId 2
        // from the navigate handler.
        assertEquals(listOf(null, "activated", 2), heard)
        assertEquals(2, pane.expandByPath.sync("src"))

        val clone = pane.deepClone()
        // Changes to the clone must leave the original's items and selection as checked just
        // below.
        clone.items.remove(1)
        clone.selection.value = 1
        assertEquals(setOf(1, 2), pane.items.keys)
        assertEquals(2, pane.selection.value)
        // The expandByPath handler was set on the original only, so the clone's call has no
        // handler and throws.
        assertThrows<IllegalStateException> { clone.expandByPath.sync("src") }

        val text = printed(pane, RdProjectViewAsyncPane::print)
        assertTrue(text.startsWith("RdProjectViewAsyncPane (\n  dndEnabled = true\n"), text)
        assertTrue("  name = \"Project\"\n" in text && "  selection = 2\n" in text && "text=src" in text, text)
    }

    @Test
    fun `be pane reads back its fields, its control set or not, and answers expandByPath`() {
        val pane = RdProjectViewBePane("BePane", "Backend", 1, null, "menu")
        val empty = roundTrip(ctx, RdProjectViewBePane, pane)
        assertEquals(listOf("BePane", "Backend", 1, null, "menu"), listOf(empty.id, empty.name, empty.weight, empty.icon, empty.popupActionGroup))
        // A control that was never set reads back as null from valueOrNull.
        assertNull(empty.control.valueOrNull)

        pane.control.set(TestControl("tree"))
        val read = roundTrip(ctx, RdProjectViewBePane, pane)
        assertEquals(TestControl("tree"), read.control.valueOrNull)
        assertEquals(TestControl("tree"), read.deepClone().control.valueOrNull)
        read.expandByPath.set { it.startsWith("/") }
        assertTrue(read.expandByPath.sync("/src"))
        assertTrue("  control = TestControl(text=tree)\n" in printed(read, RdProjectViewBePane::print))
    }

    @Test
    fun `a polymorphic value whose type was never registered fails, naming its id`() {
        val buffer = ByteArrayBuffer()
        RdProjectViewAsyncPane.write(ctx, buffer, asyncPane())
        buffer.rewind()
        // A bare Serializers has no marshallers, so reading the pane's polymorphic icon fails and
        // reports the id that was read, 1.
        val error = assertThrows<IllegalStateException> { RdProjectViewAsyncPane.read(SerializationCtx(Serializers()), buffer) }
        assertTrue("id 1" in error.message!!, error.message)
    }
}
