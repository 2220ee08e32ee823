/*
 * Writes a position as the file string and then the line int, and reads them back in that same
 * order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

/** A file and a line in it. */
data class SourcePositionModel(val file: String, val line: Int) {
    companion object : IMarshaller<SourcePositionModel> {
        override val _type: KClass<SourcePositionModel> = SourcePositionModel::class
        override val id: RdId get() = RdId(-4890312679281547366L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SourcePositionModel {
            val file = buffer.readString()
            // Reading the int before the string, or writing them swapped on one side, would
            // misread the stream; the line passes through with no range check, zero or negative
            // included.
            val line = buffer.readInt()
            return SourcePositionModel(file, line)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SourcePositionModel) {
            buffer.writeString(value.file)
            buffer.writeInt(value.line)
        }
    }
}
