/*
 * Wraps a list of value entities so they travel as one message. The companion is the marshaller:
 * write hands each element to the polymorphic serializers, so every subtype keeps its own layout,
 * and read rebuilds them element by element in the same order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import kotlin.reflect.KClass

/** The children of a value. */
data class ChildrenListLive(val children: List<ValueEntityModelBase>) {
    companion object : IMarshaller<ChildrenListLive> {
        override val _type: KClass<ChildrenListLive> = ChildrenListLive::class
        /**
         * Fixed id that both sides must agree on to match messages to this marshaller.
         */
        override val id: RdId get() = RdId(-2176019454735512598L)

        /**
         * ValueEntityModelBase's companion is passed as the declaration for the abstract element
         * type.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) =
            ChildrenListLive(buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, ValueEntityModelBase) })

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ChildrenListLive) =
            buffer.writeList(value.children) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
    }
}
