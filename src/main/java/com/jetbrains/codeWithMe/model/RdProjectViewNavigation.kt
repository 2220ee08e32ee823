/*
 * Sends the id of an item to navigate to as a single int, with no other bytes.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

/** The id of the item to navigate to. */
data class RdProjectViewNavigation(val itemId: Int) {
    companion object : IMarshaller<RdProjectViewNavigation> {
        override val _type: KClass<RdProjectViewNavigation> = RdProjectViewNavigation::class
        override val id: RdId get() = RdId(3317480512932640165L)

        /**
         * Any int, negative ones included, round-trips unchanged; nothing here checks that an item
         * with that id exists.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = RdProjectViewNavigation(buffer.readInt())

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectViewNavigation) = buffer.writeInt(value.itemId)
    }
}
