// Stand-in for the rd framework (local only: no wire, no binding to a protocol).
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer

class InternId(val value: Int) {
    val isValid get() = value >= 0
}

/** Values written once in a scope: a value it already holds goes as its id, a new one is kept and written in place. */
class InternRoot {
    private val values = mutableListOf<Any>()

    fun intern(value: Any): InternId {
        val index = values.indexOf(value)
        if (index < 0) values += value
        return InternId(index)
    }

    fun unIntern(id: InternId): Any = values[id.value]
}

fun AbstractBuffer.readInternId() = InternId(readInt())
fun AbstractBuffer.writeInternId(id: InternId) = writeInt(id.value)
