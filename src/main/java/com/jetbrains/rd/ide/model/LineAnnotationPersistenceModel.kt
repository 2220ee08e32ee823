/*
 * Holds an optional annotation text, color key, background color and tooltip for a line, and moves
 * them over the rd protocol through the companion marshaller. Write and read handle the four
 * fields in the same fixed order, each wrapped by writeNullable/readNullable. When the context has
 * an intern root under "GutterModelInternScope", each present field goes through that root's
 * intern table instead of always being sent in full. Equality, hashing and pretty printing cover
 * the same four fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class LineAnnotationPersistenceModel (
    val annotationText: String?,
    val colorKey: ColorKeyModel?,
    val backgroundColor: AbstractColor?,
    val tooltip: String?
) : IPrintable {
    
    /**
     * Serializer for this type; read must consume fields in exactly the order write emits them, or
     * every later field in the stream is misread.
     */
    companion object : IMarshaller<LineAnnotationPersistenceModel> {
        override val _type: KClass<LineAnnotationPersistenceModel> = LineAnnotationPersistenceModel::class
    
        /**
         * Fixed id for this type on the wire; both sides must agree on it.
         */
        override val id: RdId get() = RdId(-5823624461962350304L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineAnnotationPersistenceModel {
            // Without an intern root the string is read inline; with one, an intern id comes
            // first, and only an invalid id means the full string follows, matching the layout
            // written by write.
            val annotationText = buffer.readNullable { val internRoot = ctx.internRoots["GutterModelInternScope"]
            if (internRoot == null) buffer.readString()
            else
            {
                val __id = buffer.readInternId()
                if (__id.isValid) internRoot.unIntern(__id) as String else buffer.readString()
            }
             }
            val colorKey = buffer.readNullable { val internRoot = ctx.internRoots["GutterModelInternScope"]
            // readPolymorphic lets any registered ColorKeyModel subtype be decoded, not only the
            // base type.
            if (internRoot == null) ctx.serializers.readPolymorphic(ctx, buffer, ColorKeyModel)
            else
            {
                val __id = buffer.readInternId()
                // The cast assumes whatever the intern root stores under this id is a
                // ColorKeyModel; a different type there throws ClassCastException.
                if (__id.isValid) internRoot.unIntern(__id) as ColorKeyModel else ctx.serializers.readPolymorphic(ctx, buffer, ColorKeyModel)
            }
             }
            val backgroundColor = buffer.readNullable { val internRoot = ctx.internRoots["GutterModelInternScope"]
            if (internRoot == null) ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor)
            else
            {
                val __id = buffer.readInternId()
                if (__id.isValid) internRoot.unIntern(__id) as AbstractColor else ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor)
            }
             }
            val tooltip = buffer.readNullable { val internRoot = ctx.internRoots["GutterModelInternScope"]
            if (internRoot == null) buffer.readString()
            else
            {
                val __id = buffer.readInternId()
                if (__id.isValid) internRoot.unIntern(__id) as String else buffer.readString()
            }
             }
            // Argument order must stay in step with the primary constructor's parameter order.
            return LineAnnotationPersistenceModel(annotationText, colorKey, backgroundColor, tooltip)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineAnnotationPersistenceModel)  {
            buffer.writeNullable(value.annotationText) { val internRoot = ctx.internRoots["GutterModelInternScope"]
            if (internRoot == null) buffer.writeString(it)
            else
            {
                // If intern returns a valid id, only the id is written; if the id is invalid, the
                // id is written and then the full string, so the reader falls back to reading it
                // inline.
                val __id = internRoot.intern(it)
                buffer.writeInternId(__id)
                if (!__id.isValid) buffer.writeString(it)
            }
             }
            // Same interning scheme as annotationText, but the value is written with
            // writePolymorphic so its concrete type travels with it.
            buffer.writeNullable(value.colorKey) { val internRoot = ctx.internRoots["GutterModelInternScope"]
            if (internRoot == null) ctx.serializers.writePolymorphic(ctx, buffer, it)
            else
            {
                val __id = internRoot.intern(it)
                buffer.writeInternId(__id)
                if (!__id.isValid) ctx.serializers.writePolymorphic(ctx, buffer, it)
            }
             }
            buffer.writeNullable(value.backgroundColor) { val internRoot = ctx.internRoots["GutterModelInternScope"]
            if (internRoot == null) ctx.serializers.writePolymorphic(ctx, buffer, it)
            else
            {
                val __id = internRoot.intern(it)
                buffer.writeInternId(__id)
                if (!__id.isValid) ctx.serializers.writePolymorphic(ctx, buffer, it)
            }
             }
            buffer.writeNullable(value.tooltip) { val internRoot = ctx.internRoots["GutterModelInternScope"]
            if (internRoot == null) buffer.writeString(it)
            else
            {
                val __id = internRoot.intern(it)
                buffer.writeInternId(__id)
                if (!__id.isValid) buffer.writeString(it)
            }
             }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes makes null and any subclass instance unequal.
        if (javaClass != other?.javaClass) return false
        
        other as LineAnnotationPersistenceModel
        
        if (annotationText != other.annotationText) return false
        if (colorKey != other.colorKey) return false
        if (backgroundColor != other.backgroundColor) return false
        if (tooltip != other.tooltip) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Kotlin's hashCode on a nullable value gives 0 for null, so a model with all four fields
        // null hashes to 0 (0*31+0, repeated four times).
        __r = __r*31 + annotationText.hashCode()
        __r = __r*31 + colorKey.hashCode()
        __r = __r*31 + backgroundColor.hashCode()
        __r = __r*31 + tooltip.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints the type name, then each field on its own indented line, then a closing
        // parenthesis.
        printer.println("LineAnnotationPersistenceModel (")
        printer.indent {
            print("annotationText = "); annotationText.print(printer); println()
            print("colorKey = "); colorKey.print(printer); println()
            print("backgroundColor = "); backgroundColor.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
        }
        printer.print(")")
    }
}
