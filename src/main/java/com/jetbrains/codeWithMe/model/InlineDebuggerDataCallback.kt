/*
 * Marshals a type that carries no data: write puts nothing into the buffer and read takes nothing
 * from it.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

/** Names no data, and carries none. */
class InlineDebuggerDataCallback {
    companion object : IMarshaller<InlineDebuggerDataCallback> {
        override val _type: KClass<InlineDebuggerDataCallback> = InlineDebuggerDataCallback::class
        override val id: RdId get() = RdId(-7302245719908836021L)

        /**
         * Each read returns a new object; with no data class equality, two results are never equal
         * to each other.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = InlineDebuggerDataCallback()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlineDebuggerDataCallback) {}
    }
}
