/*
 * Tests the serializer and value semantics of LineAnnotationPersistenceModel, using the test color
 * types. The first test writes one annotation twice into a single buffer, once under a context
 * without an intern root and once with the root GutterModelInternScope. It reads both values back
 * and compares the byte counts of the two writes. The second test checks that changing any one
 * field alters both equality and hash, and looks for two indented lines in the printed output.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.ByteArrayBuffer
import com.jetbrains.rd.framework.impl.InternRoot
import com.jetbrains.rd.ide.model.LineAnnotationPersistenceModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LineAnnotationTest {
    /**
     * Every field is set, so each of the four copies in the second test differs from it in exactly
     * one field.
     */
    private val annotation = LineAnnotationPersistenceModel("alice", TestColorKey("VCS_ANNOTATIONS"), TestColor("#ffeedd"), "alice")

    @Test
    fun `line annotation reads back with and without an intern root, a repeated value going as its id`() {
        for (ctx in listOf(testContext(), testContext("GutterModelInternScope" to InternRoot()))) {
            val buffer = ByteArrayBuffer()
            val sizes = listOf(annotation, annotation).map {
                val before = buffer.size
                LineAnnotationPersistenceModel.write(ctx, buffer, it)
                buffer.size - before
            }
            buffer.rewind()
            repeat(2) { assertEquals(annotation, LineAnnotationPersistenceModel.read(ctx, buffer)) }
            // Without an intern root both writes cost the same number of bytes; with one, the
            // second write is expected to be shorter because the repeated value goes as its id.
            if (ctx.internRoots.isEmpty()) assertEquals(sizes[0], sizes[1]) else assertTrue(sizes[1] < sizes[0], "$sizes")
        }
        val bare = LineAnnotationPersistenceModel(null, null, null, null)
        assertEquals(bare, roundTrip(testContext("GutterModelInternScope" to InternRoot()), LineAnnotationPersistenceModel, bare))
    }

    @Test
    fun `line annotation equality tells each changed field, and it prints its fields`() {
        assertEquals(annotation.hashCode(), annotation.copy().hashCode())
        listOf(annotation.copy(annotationText = "bob"), annotation.copy(colorKey = null), annotation.copy(backgroundColor = TestColor("#000000")), annotation.copy(tooltip = null))
            .forEach {
                assertNotEquals(annotation, it)
                assertNotEquals(annotation.hashCode(), it.hashCode())
            }
        assertTrue("  colorKey = TestColorKey(key=VCS_ANNOTATIONS)\n  backgroundColor = TestColor(rgb=#ffeedd)\n" in printed(annotation, LineAnnotationPersistenceModel::print))
    }
}
