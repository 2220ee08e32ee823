/*
 * Marshals a type without fields: write adds no bytes and read consumes none, building a fresh
 * instance each time.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

/** Names no data, and carries none. */
class FullValueEvaluator {
    companion object : IMarshaller<FullValueEvaluator> {
        override val _type: KClass<FullValueEvaluator> = FullValueEvaluator::class
        override val id: RdId get() = RdId(1840615794233057349L)

        /**
         * Not a data class, so two instances read this way compare unequal, since equality falls
         * back to identity.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = FullValueEvaluator()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FullValueEvaluator) {}
    }
}
