// Stand-in for the rd framework (local only: no wire, no binding to a protocol).
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.impl.InternRoot
import kotlin.reflect.KClass

data class RdId(val hash: Long) {
    fun write(buffer: AbstractBuffer) = buffer.writeLong(hash)

    companion object {
        fun read(buffer: AbstractBuffer) = RdId(buffer.readLong())
        fun write(buffer: AbstractBuffer, id: RdId) = id.write(buffer)
    }
}

interface ISerializer<T> {
    fun read(ctx: SerializationCtx, buffer: AbstractBuffer): T
    fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T)
}

interface IMarshaller<T : Any> : ISerializer<T> {
    val _type: KClass<T>
    val id: RdId
}

/** The companion of an abstract type: names the type that a polymorphic value is read as. */
interface IAbstractDeclaration<T>

private fun <T> serializer(
    reader: (SerializationCtx, AbstractBuffer) -> T,
    writer: (SerializationCtx, AbstractBuffer, T) -> Unit
) = object : ISerializer<T> {
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = reader(ctx, buffer)
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T) = writer(ctx, buffer, value)
}

object FrameworkMarshallers {
    val Int = serializer({ _, buffer -> buffer.readInt() }, { _, buffer, value -> buffer.writeInt(value) })
    val String = serializer({ _, buffer -> buffer.readString() }, { _, buffer, value -> buffer.writeString(value) })
    val Bool = serializer({ _, buffer -> buffer.readBool() }, { _, buffer, value -> buffer.writeBool(value) })
    val Void = serializer({ _, _ -> }, { _, _, _ -> })
}

fun <T : Any> ISerializer<T>.nullable(): ISerializer<T?> = serializer(
    { ctx, buffer -> buffer.readNullable { read(ctx, buffer) } },
    { ctx, buffer, value -> buffer.writeNullable(value) { write(ctx, buffer, it) } })

fun <T> ISerializer<T>.list(): ISerializer<List<T>> = serializer(
    { ctx, buffer -> buffer.readList { read(ctx, buffer) } },
    { ctx, buffer, value -> buffer.writeList(value) { write(ctx, buffer, it) } })

class AbstractPolymorphic<T : Any>(private val declaration: IAbstractDeclaration<T>) : ISerializer<T> {
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = ctx.serializers.readPolymorphic(ctx, buffer, declaration)
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T) = ctx.serializers.writePolymorphic(ctx, buffer, value)
}

/** The marshallers of the concrete types, by id: a polymorphic value is written as its type's id, then the value. */
class Serializers {
    private val marshallers = mutableMapOf<RdId, IMarshaller<*>>()

    fun register(marshaller: IMarshaller<*>) {
        marshallers[marshaller.id] = marshaller
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> readPolymorphic(ctx: SerializationCtx, buffer: AbstractBuffer, declaration: IAbstractDeclaration<T>): T {
        val id = RdId.read(buffer)
        val marshaller = marshallers[id] ?: error("No marshaller registered for id ${id.hash}")
        return marshaller.read(ctx, buffer) as T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> writePolymorphic(ctx: SerializationCtx, buffer: AbstractBuffer, value: T) {
        val marshaller = marshallers.values.find { it._type == value::class } as IMarshaller<T>?
            ?: error("No marshaller registered for ${value::class.qualifiedName}")
        marshaller.id.write(buffer)
        marshaller.write(ctx, buffer, value)
    }
}

class SerializationCtx(val serializers: Serializers, val internRoots: Map<String, InternRoot> = emptyMap())
