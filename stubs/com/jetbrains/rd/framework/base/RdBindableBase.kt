// Stand-in for the rd framework (local only: no wire, no binding to a protocol).
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

abstract class RdBindableBase {
    var rdid = RdId(0)
    val bindableChildren = mutableListOf<Pair<String, Any>>()

    abstract fun deepClone(): RdBindableBase
}

/** The base of the live members; their flags only mark them, since nothing is sent. */
abstract class RdReactiveBase : RdBindableBase(), IPrintable {
    var async = false
    var optimizeNested = false

    override fun print(printer: PrettyPrinter) = printer.print(this::class.simpleName!!)
}

fun <T : RdBindableBase> T.withId(id: RdId): T = apply { rdid = id }

@Suppress("UNCHECKED_CAST")
fun <T : RdBindableBase> T.deepClonePolymorphic(): T = deepClone() as T
