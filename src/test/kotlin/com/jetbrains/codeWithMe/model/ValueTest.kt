/*
 * Tests ValueGroupModel, ValueModel and ValuePropertiesModel with the serializers from
 * testContext. Each of the first two tests round-trips a fully set model and a sparse one, then
 * sets handlers on the read copy's calls and syncs them. Deep clones keep the data but not the
 * handlers. The last test checks that equality and hash of ValuePropertiesModel follow each of its
 * six fields, and that toString prints the model on one line.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.ComputeChildrenArgBase
import com.jetbrains.rd.ide.model.ValuePresentationPart
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ValueTest {
    private val ctx = testContext()
    /**
     * It has two presentation parts, so the copy below that takes one part differs only in value.
     */
    private val properties = ValuePropertiesModel(TestIcon("field"), 3, true, "int", listOf(ValuePresentationPart("4"), ValuePresentationPart("2")), false)

    @Test
    fun `value group reads back its fields, comment set or not, and answers computeChildren`() {
        val group = roundTrip(ctx, ValueGroupModel, ValueGroupModel(TestIcon("static"), true, false, "::", "statics", "Static"))
        assertEquals(listOf(TestIcon("static"), true, false, "::", "statics", "Static"),
            listOf(group.icon, group.isAutoExpand, group.isRestoreExpansion, group.separator, group.comment, group.name))
        // An empty separator and a null icon and comment check that absent values read back
        // exactly as given.
        val plain = roundTrip(ctx, ValueGroupModel, ValueGroupModel(null, false, true, "", null, "Plain"))
        assertEquals(listOf(null, null, "Plain"), listOf(plain.icon, plain.comment, plain.name))

        group.computeChildren.set { listOf(plain) }
        // The argument is an anonymous ComputeChildrenArgBase subclass; the handler ignores it and
        // returns the plain group.
        assertEquals(listOf(plain), group.computeChildren.sync(object : ComputeChildrenArgBase() {}))
        // The clone has no handler, so sync throws IllegalStateException.
        assertThrows<IllegalStateException> { group.deepClone().computeChildren.sync(object : ComputeChildrenArgBase() {}) }
        assertTrue("  comment = \"statics\"\n" in printed(group, ValueGroupModel::print))
    }

    @Test
    fun `value reads back its properties polymorphically and its nullable fields, and answers its calls`() {
        val value = ValueModel(true, false, true, "member", "parent", "tag", properties, "x")
        // canNavigateToTypeSource is optional: set here, it reads back as true, while the bare
        // model below leaves it null.
        value.canNavigateToTypeSource.set(true)
        val read = roundTrip(ctx, ValueModel, value)
        assertEquals(properties, read.properties)
        assertEquals(listOf(true, false, true, "member", "parent", "tag", "x", true),
            listOf(read.canNavigateToSource, read.canBePinned, read.isPinned, read.customMemberName, read.customParentTag, read.tag, read.name, read.canNavigateToTypeSource.valueOrNull))
        // isPinned, customMemberName, customParentTag, tag and properties are all null here; only
        // the two flags and name are set.
        val bare = roundTrip(ctx, ValueModel, ValueModel(false, false, null, null, null, null, null, "y"))
        assertEquals(listOf(null, null, null, null, null, null), listOf(bare.properties, bare.isPinned, bare.customMemberName, bare.customParentTag, bare.tag, bare.canNavigateToTypeSource.valueOrNull))

        val marks = mutableListOf<Any>()
        read.setValue.set { marks += it }
        read.markValue.set { marks += it }
        read.computeSourcePosition.set { SourcePositionModel("Main.kt", 7) }
        read.setValue.sync("5")
        read.markValue.sync(3)
        assertEquals(listOf("5", 3), marks)
        assertEquals(SourcePositionModel("Main.kt", 7), read.computeSourcePosition.sync(Unit))
        // computeTypeSourcePosition never got a handler, so it throws even on the read copy.
        assertThrows<IllegalStateException> { read.computeTypeSourcePosition.sync(Unit) }

        val clone = read.deepClone()
        // The clone keeps the optional value set earlier but not the setValue handler.
        assertEquals(true, clone.canNavigateToTypeSource.valueOrNull)
        assertThrows<IllegalStateException> { clone.setValue.sync("6") }
        val text = printed(read, ValueModel::print)
        // The expected text shows properties printed inline in the one-line form of
        // ValuePropertiesModel, among the indented lines of the value's own fields.
        assertTrue("  isPinned = true\n" in text && "  properties = ValuePropertiesModel ( icon = TestIcon(path=field)" in text, text)
    }

    @Test
    fun `value properties read back equal, tell each changed field, and print on one line`() {
        assertEquals(properties, roundTrip(ctx, ValuePropertiesModel, properties))
        val bare = ValuePropertiesModel(null, null, true, null, listOf(), false)
        assertEquals(bare, roundTrip(ctx, ValuePropertiesModel, bare))
        assertEquals(properties.hashCode(), roundTrip(ctx, ValuePropertiesModel, properties).hashCode())
        val parts = properties.value
        // Each entry changes one field of properties, in constructor order, and must differ from
        // it in both equality and hash.
        listOf(
            ValuePropertiesModel(TestIcon("other"), 3, true, "int", parts, false),
            ValuePropertiesModel(TestIcon("field"), 4, true, "int", parts, false),
            ValuePropertiesModel(TestIcon("field"), 3, false, "int", parts, false),
            ValuePropertiesModel(TestIcon("field"), 3, true, "long", parts, false),
            ValuePropertiesModel(TestIcon("field"), 3, true, "int", parts.take(1), false),
            ValuePropertiesModel(TestIcon("field"), 3, true, "int", parts, true)
        ).forEach {
            assertNotEquals(properties, it)
            assertNotEquals(properties.hashCode(), it.hashCode())
        }
        // The expected text has fields separated by single spaces, strings in quotes, and the list
        // in Kotlin's default list form.
        assertEquals("ValuePropertiesModel ( icon = TestIcon(path=field) valueMarker = 3 canMarkValue = true type = \"int\" " +
            "value = [ValuePresentationPart(text=4), ValuePresentationPart(text=2)] hasChildren = false )", properties.toString())
    }
}
