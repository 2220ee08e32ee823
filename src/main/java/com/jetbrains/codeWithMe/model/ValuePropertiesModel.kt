/*
 * Holds the display properties of one value: an optional icon, an optional marker number and a
 * flag for whether the value can be marked, on top of the base type text, presentation parts and
 * children flag. The companion marshaller writes the base fields and then the ones declared here,
 * and read rebuilds them in the same order. No id is written, so the object travels as plain data.
 * equals, hashCode and toString all cover the same six fields.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.ValuePresentationPart
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ValuePropertiesModel (
    val icon: IconModel?,
    val valueMarker: Int?,
    val canMarkValue: Boolean,
    type: String?,
    value: List<ValuePresentationPart>,
    hasChildren: Boolean
) : ValuePropertiesModelBase(
    type,
    value,
    hasChildren
) {
    //companion
    
    companion object : IMarshaller<ValuePropertiesModel> {
        override val _type: KClass<ValuePropertiesModel> = ValuePropertiesModel::class
        
        /**
         * A getter that builds a new RdId on each access.
         */
        override val id: RdId get()  = RdId(-8387963321622517576)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValuePropertiesModel  {
            // Unlike ValueGroupModel, reading starts straight with the data and no RdId. The type
            // string is preceded by its own null flag.
            val type = buffer.readNullable { buffer.readString() }
            // Each element of the presentation list is decoded with ValuePresentationPart.read, in
            // the order it was written.
            val value = buffer.readList { ValuePresentationPart.read(ctx, buffer) }
            val hasChildren = buffer.readBool()
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            // A nullable Int carries a presence flag before the number, so null and 0 stay
            // distinct.
            val valueMarker = buffer.readNullable { buffer.readInt() }
            val canMarkValue = buffer.readBool()
            return ValuePropertiesModel(icon,valueMarker,canMarkValue,type,value,hasChildren)
        }
        
        /**
         * The order must mirror read exactly: base fields type, value and hasChildren first, then
         * icon, valueMarker and canMarkValue.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValuePropertiesModel)  {
            buffer.writeNullable(value.type) { buffer.writeString(it) }
            buffer.writeList(value.value) { v -> ValuePresentationPart.write(ctx, buffer, v) }
            buffer.writeBool(value.hasChildren)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.valueMarker) { buffer.writeInt(it) }
            buffer.writeBool(value.canMarkValue)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class is compared, so an instance of a subclass never equals a
        // ValuePropertiesModel even when all fields match.
        if (other == null || other::class != this::class) return false
        
        other as ValuePropertiesModel
        
        if (icon != other.icon) return false
        if (valueMarker != other.valueMarker) return false
        if (canMarkValue != other.canMarkValue) return false
        if (type != other.type) return false
        // List equality compares the presentation parts element by element, in order.
        if (value != other.value) return false
        if (hasChildren != other.hasChildren) return false
        
        return true
    }
    /**
     * Folds the fields in the same order as equals, multiplying by 31 each step, and a null field
     * adds 0. Example: with icon null, valueMarker null and canMarkValue false, __r becomes 0,
     * then 0, then 1237, which is the hash of false.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + (icon?.hashCode() ?: 0)
        __r = __r*31 + (valueMarker?.hashCode() ?: 0)
        __r = __r*31 + canMarkValue.hashCode()
        __r = __r*31 + if (type != null) type.hashCode() else 0
        __r = __r*31 + value.hashCode()
        __r = __r*31 + hasChildren.hashCode()
        return __r
    }
    fun print(printer: PrettyPrinter) {
        printer.println("ValuePropertiesModel (")
        printer.indent { 
            print("icon = "); icon.print(printer); println()
            print("valueMarker = "); valueMarker.print(printer); println()
            print("canMarkValue = "); canMarkValue.print(printer); println()
            print("type = "); type.print(printer); println()
            print("value = "); value.print(printer); println()
            print("hasChildren = "); hasChildren.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // singleLine makes the printer put the whole output on one line, so print's line breaks do
        // not appear in toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
