/*
 * Round-trips each kind of model through its companion serializer and prints what comes back.
 * roundTrip writes a value into an in-memory buffer, rewinds it and reads a new instance. printed
 * runs a model's print member into a fresh PrettyPrinter and returns the text. main builds one
 * SerializationCtx and reuses it for an async pane, a backend pane, the three value models and a
 * line annotation. For the async pane, it then fires a signal and syncs a call on the read copy.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.ByteArrayBuffer
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.impl.InternRoot
import com.jetbrains.rd.ide.model.LineAnnotationPersistenceModel
import com.jetbrains.rd.ide.model.ValuePresentationPart
import com.jetbrains.rd.util.string.PrettyPrinter

/** Writes [value] through [serializer] into a buffer and reads it back. */
fun <T> roundTrip(ctx: SerializationCtx, serializer: ISerializer<T>, value: T): T {
    val buffer = ByteArrayBuffer()
    serializer.write(ctx, buffer, value)
    // The buffer's read side stays empty until rewind copies the bytes written so far, so without
    // this step read would find nothing.
    buffer.rewind()
    return serializer.read(ctx, buffer)
}

/**
 * print is a lambda with a receiver, so a member reference such as RdProjectViewAsyncPane::print
 * can be passed for it directly.
 */
fun <T> printed(value: T, print: T.(PrettyPrinter) -> Unit) = PrettyPrinter().also { value.print(it) }.toString()

fun main() {
    // Only ValuePropertiesModel is registered here, fewer types than testContext registers, and
    // the intern root is named GutterModelInternScope as in LineAnnotationTest.
    val ctx = SerializationCtx(Serializers().apply { register(ValuePropertiesModel) }, mapOf("GutterModelInternScope" to InternRoot()))

    val pane = RdProjectViewAsyncPane(true, "ProjectPane", "Project", 0, null, "ProjectViewPopupMenu")
    pane.items[1] = RdProjectViewItem("example", null)
    pane.items[2] = RdProjectViewItem("src", 1)
    pane.selection.value = 2
    val paneRead = roundTrip(ctx, RdProjectViewAsyncPane, pane)
    println(printed(paneRead, RdProjectViewAsyncPane::print))
    paneRead.update.advise { println("update fired for item $it") }
    paneRead.update.fire(2)
    // A call needs its handler set before sync; the tests show that sync on a call with no handler
    // throws IllegalStateException.
    paneRead.expand.set { println("expand answered for item $it") }
    paneRead.expand.sync(1)

    val bePane = RdProjectViewBePane("BePane", "Backend", 1, null, "BePopupMenu")
    println(printed(roundTrip(ctx, RdProjectViewBePane, bePane), RdProjectViewBePane::print))

    val properties = ValuePropertiesModel(null, null, true, "int", listOf(ValuePresentationPart("42")), false)
    println(printed(roundTrip(ctx, ValuePropertiesModel, properties), ValuePropertiesModel::print))
    val value = ValueModel(true, true, false, null, null, "answer", properties, "answer")
    println(printed(roundTrip(ctx, ValueModel, value), ValueModel::print))
    val group = ValueGroupModel(null, false, true, ", ", "static members", "Static")
    println(printed(roundTrip(ctx, ValueGroupModel, group), ValueGroupModel::print))

    val annotation = LineAnnotationPersistenceModel("author", null, null, "author")
    println(printed(roundTrip(ctx, LineAnnotationPersistenceModel, annotation), LineAnnotationPersistenceModel::print))
}
