// Stand-in for the rd framework (local only: no wire, no binding to a protocol).
package com.jetbrains.rd.framework

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStream

abstract class AbstractBuffer {
    abstract fun readInt(): Int
    abstract fun writeInt(value: Int)
    abstract fun readLong(): Long
    abstract fun writeLong(value: Long)
    abstract fun readBoolean(): Boolean
    abstract fun writeBoolean(value: Boolean)
    abstract fun readString(): String
    abstract fun writeString(value: String)
}

/** A buffer in memory: write into it, [rewind], then read back what was written. */
class ByteArrayBuffer : AbstractBuffer() {
    private val bytes = ByteArrayOutputStream()
    private val output = DataOutputStream(bytes)
    private var input = DataInputStream(InputStream.nullInputStream())

    val size: Int get() = bytes.size()

    fun rewind() {
        input = DataInputStream(ByteArrayInputStream(bytes.toByteArray()))
    }

    override fun readInt() = input.readInt()
    override fun writeInt(value: Int) = output.writeInt(value)
    override fun readLong() = input.readLong()
    override fun writeLong(value: Long) = output.writeLong(value)
    override fun readBoolean() = input.readBoolean()
    override fun writeBoolean(value: Boolean) = output.writeBoolean(value)
    override fun readString() = String(input.readNBytes(readInt()), Charsets.UTF_8)
    override fun writeString(value: String) {
        val encoded = value.toByteArray(Charsets.UTF_8)
        writeInt(encoded.size)
        output.write(encoded)
    }
}

fun AbstractBuffer.readBool() = readBoolean()
fun AbstractBuffer.writeBool(value: Boolean) = writeBoolean(value)

inline fun <T : Any> AbstractBuffer.readNullable(inner: () -> T): T? = if (readBool()) inner() else null

inline fun <T : Any> AbstractBuffer.writeNullable(value: T?, inner: (T) -> Unit) {
    writeBool(value != null)
    if (value != null) inner(value)
}

inline fun <T> AbstractBuffer.readList(inner: () -> T): List<T> = List(readInt()) { inner() }

inline fun <T> AbstractBuffer.writeList(list: List<T>, inner: (T) -> Unit) {
    writeInt(list.size)
    list.forEach(inner)
}
