// Stand-in for the rd framework (local only: no wire, no binding to a protocol).
package com.jetbrains.rd.util.string

interface IPrintable {
    fun print(printer: PrettyPrinter)
}

class PrettyPrinter {
    private val builder = StringBuilder()
    private var indentUnit = "  "
    private var lineEnd = "\n"
    private var level = 0
    private var atLineStart = true

    /** Prints everything on one line, with no indentation. */
    fun singleLine() = apply {
        indentUnit = ""
        lineEnd = " "
    }

    fun print(text: String) {
        if (atLineStart) builder.append(indentUnit.repeat(level))
        builder.append(text)
        atLineStart = false
    }

    fun println(text: String) {
        print(text)
        println()
    }

    fun println() {
        builder.append(lineEnd)
        atLineStart = true
    }

    fun indent(block: PrettyPrinter.() -> Unit) {
        level++
        block()
        level--
    }

    override fun toString() = builder.toString()
}

fun Any?.print(printer: PrettyPrinter) = when (this) {
    is IPrintable -> print(printer)
    is String -> printer.print("\"$this\"")
    else -> printer.print(toString())
}
