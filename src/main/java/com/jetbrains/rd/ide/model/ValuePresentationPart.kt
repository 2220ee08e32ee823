/*
 * Marshals one presentation part as nothing but its text string.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

/** The text of one part of a value's presentation. */
data class ValuePresentationPart(val text: String) {
    companion object : IMarshaller<ValuePresentationPart> {
        override val _type: KClass<ValuePresentationPart> = ValuePresentationPart::class
        override val id: RdId get() = RdId(4151223526108744091L)

        /**
         * Read builds a new part from the single string that write puts into the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = ValuePresentationPart(buffer.readString())

        /**
         * As a data class, a part read back equals the written one whenever their texts match.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValuePresentationPart) = buffer.writeString(value.text)
    }
}
