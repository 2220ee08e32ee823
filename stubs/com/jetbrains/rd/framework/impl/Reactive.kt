// Stand-in for the rd framework (local only: no wire, no binding to a protocol).
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * In this stub the value is a plain var, so assigning it notifies no one and sends nothing, unlike
 * rd, where a bound property fires its change and syncs the other side.
 */
class RdProperty<T>(override var value: T, private val valueSerializer: ISerializer<T>) : RdReactiveBase(), IProperty<T> {
    companion object {
        fun <T> read(ctx: SerializationCtx, buffer: AbstractBuffer, valueSerializer: ISerializer<T>): RdProperty<T> {
            val id = RdId.read(buffer)
            return RdProperty(valueSerializer.read(ctx, buffer), valueSerializer).withId(id)
        }

        fun <T> write(ctx: SerializationCtx, buffer: AbstractBuffer, property: RdProperty<T>) {
            property.rdid.write(buffer)
            property.valueSerializer.write(ctx, buffer, property.value)
        }
    }

    override fun print(printer: PrettyPrinter) = value.print(printer)
    override fun deepClone() = RdProperty(value, valueSerializer)
}

class RdOptionalProperty<T : Any>(private val valueSerializer: ISerializer<T>) : RdReactiveBase(), IOptProperty<T> {
    override var valueOrNull: T? = null
        private set

    override fun set(newValue: T) {
        valueOrNull = newValue
    }

    companion object {
        fun <T : Any> read(ctx: SerializationCtx, buffer: AbstractBuffer, valueSerializer: ISerializer<T>): RdOptionalProperty<T> {
            val property = RdOptionalProperty(valueSerializer).withId(RdId.read(buffer))
            buffer.readNullable { valueSerializer.read(ctx, buffer) }?.let(property::set)
            return property
        }

        fun <T : Any> write(ctx: SerializationCtx, buffer: AbstractBuffer, property: RdOptionalProperty<T>) {
            property.rdid.write(buffer)
            buffer.writeNullable(property.valueOrNull) { property.valueSerializer.write(ctx, buffer, it) }
        }
    }

    override fun print(printer: PrettyPrinter) = valueOrNull.print(printer)
    override fun deepClone() = RdOptionalProperty(valueSerializer).also { clone -> valueOrNull?.let(clone::set) }
}

/**
 * Mutations go straight to the backing map here, with none of the change events or wire messages
 * of rd's RdMap.
 */
class RdMap<K : Any, V : Any>(
    private val keySerializer: ISerializer<K>,
    private val valueSerializer: ISerializer<V>,
    private val map: MutableMap<K, V> = linkedMapOf()
) : RdReactiveBase(), IMutableViewableMap<K, V>, MutableMap<K, V> by map {
    companion object {
        fun <K : Any, V : Any> read(ctx: SerializationCtx, buffer: AbstractBuffer, keySerializer: ISerializer<K>, valueSerializer: ISerializer<V>): RdMap<K, V> {
            val map = RdMap(keySerializer, valueSerializer).withId(RdId.read(buffer))
            repeat(buffer.readInt()) { map[keySerializer.read(ctx, buffer)] = valueSerializer.read(ctx, buffer) }
            return map
        }

        fun <K : Any, V : Any> write(ctx: SerializationCtx, buffer: AbstractBuffer, map: RdMap<K, V>) {
            map.rdid.write(buffer)
            buffer.writeInt(map.size)
            map.forEach { (key, value) ->
                map.keySerializer.write(ctx, buffer, key)
                map.valueSerializer.write(ctx, buffer, value)
            }
        }
    }

    override fun print(printer: PrettyPrinter) = map.print(printer)
    override fun deepClone() = RdMap(keySerializer, valueSerializer, LinkedHashMap(map))
}

/** Hands each fired value to every listener added with [advise]. */
class RdSignal<T>(private val valueSerializer: ISerializer<T>) : RdReactiveBase(), IAsyncSignal<T> {
    private val listeners = mutableListOf<(T) -> Unit>()

    override fun advise(handler: (T) -> Unit) {
        listeners += handler
    }

    /**
     * Only local listeners run in this stub, whereas rd's RdSignal also sends the value to the
     * other side when bound.
     */
    override fun fire(value: T) = listeners.forEach { it(value) }

    companion object {
        fun <T> read(ctx: SerializationCtx, buffer: AbstractBuffer, valueSerializer: ISerializer<T>) =
            RdSignal(valueSerializer).withId(RdId.read(buffer))

        fun write(ctx: SerializationCtx, buffer: AbstractBuffer, signal: RdSignal<*>) = signal.rdid.write(buffer)
    }

    override fun deepClone() = RdSignal(valueSerializer)
}

/** Answers each request through the handler [set] by the side that serves it. */
class RdCall<TReq, TRes>(
    private val requestSerializer: ISerializer<TReq>,
    private val responseSerializer: ISerializer<TRes>
) : RdReactiveBase() {
    private var handler: ((TReq) -> TRes)? = null

    fun set(handler: (TReq) -> TRes) {
        this.handler = handler
    }

    /**
     * This stub runs the local handler directly; in rd, sync sends the request to the other side
     * and waits for that side's handler to answer.
     */
    fun sync(request: TReq): TRes = (handler ?: error("No handler is set for call ${rdid.hash}"))(request)

    companion object {
        fun <TReq, TRes> read(ctx: SerializationCtx, buffer: AbstractBuffer, requestSerializer: ISerializer<TReq>, responseSerializer: ISerializer<TRes>) =
            RdCall(requestSerializer, responseSerializer).withId(RdId.read(buffer))

        fun write(ctx: SerializationCtx, buffer: AbstractBuffer, call: RdCall<*, *>) = call.rdid.write(buffer)
    }

    override fun deepClone() = RdCall(requestSerializer, responseSerializer)
}
