/*
 * Carries one properties model. Read and write delegate wholly to the polymorphic serializers and
 * add no bytes of their own, so a LiveProperties has the same wire form as the properties it
 * wraps.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase
import kotlin.reflect.KClass

/** The properties of a value. */
data class LiveProperties(val properties: ValuePropertiesModelBase) {
    companion object : IMarshaller<LiveProperties> {
        override val _type: KClass<LiveProperties> = LiveProperties::class
        override val id: RdId get() = RdId(7792458803567211052L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) =
            LiveProperties(ctx.serializers.readPolymorphic(ctx, buffer, ValuePropertiesModelBase))

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveProperties) =
            ctx.serializers.writePolymorphic(ctx, buffer, value.properties)
    }
}
