// Stand-in for the rd framework (local only: no wire, no binding to a protocol).
package com.jetbrains.rd.util.reactive

interface IProperty<T> {
    var value: T
}

interface IOptProperty<T : Any> {
    val valueOrNull: T?
    fun set(newValue: T)
}

interface IMutableViewableMap<K, V> : MutableMap<K, V>

interface IAsyncSignal<T> {
    fun advise(handler: (T) -> Unit)
    fun fire(value: T)
}
