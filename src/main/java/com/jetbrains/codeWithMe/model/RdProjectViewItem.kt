/*
 * Serializes one project tree node as its text followed by an optional parent id. Read takes the
 * fields in exactly the order write puts them, so the two methods must change together or every
 * later field in the stream is misread.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import kotlin.reflect.KClass

/** A node of the project tree, kept in the pane's items under its id; [parentId] is null at the root. */
data class RdProjectViewItem(val text: String, val parentId: Int?) {
    companion object : IMarshaller<RdProjectViewItem> {
        override val _type: KClass<RdProjectViewItem> = RdProjectViewItem::class
        override val id: RdId get() = RdId(-6519382410754512207L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectViewItem {
            val text = buffer.readString()
            // Example: a root item ("src", null) is written as the text plus an absent marker, and
            // ("Main.kt", 3) as the text, a present marker and the int 3.
            val parentId = buffer.readNullable { buffer.readInt() }
            return RdProjectViewItem(text, parentId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectViewItem) {
            buffer.writeString(value.text)
            buffer.writeNullable(value.parentId) { buffer.writeInt(it) }
        }
    }
}
