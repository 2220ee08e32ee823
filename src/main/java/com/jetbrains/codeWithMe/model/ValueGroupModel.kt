/*
 * Describes one group node in a value tree: an optional icon, two expansion flags and a separator,
 * on top of the base comment, name and two remote calls that fetch the group's children. The
 * companion marshaller writes the base fields first and then the fields declared here, and read
 * must take them back in exactly that order. The public constructor creates fresh calls using the
 * companion's list serializers. The private constructor lets read and deepClone pass in calls they
 * already have.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.ComputeChildrenArgBase
import com.jetbrains.rd.ide.model.EntityBase
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.ide.model.ValueGroupModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ValueGroupModel private constructor(
    val icon: IconModel?,
    val isAutoExpand: Boolean,
    val isRestoreExpansion: Boolean,
    val separator: String,
    comment: String?,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>,
    _computeChildrenWithProperties: RdCall<Unit, List<EntityBase>>
) : ValueGroupModelBase(
    comment,
    name,
    _computeChildren,
    _computeChildrenWithProperties
) {
    //companion
    
    companion object : IMarshaller<ValueGroupModel> {
        override val _type: KClass<ValueGroupModel> = ValueGroupModel::class
        
        /**
         * A getter, so each access builds a new RdId from the same constant.
         */
        override val id: RdId get() = RdId(2449081985952878504)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValueGroupModel  {
            // The id comes first on the wire and is put back with withId at the end, so the
            // rebuilt object keeps the identity it had when it was written.
            val _id = RdId.read(buffer)
            val comment = buffer.readNullable { buffer.readString() }
            val name = buffer.readString()
            // The argument is read polymorphically as any ComputeChildrenArgBase subtype. The
            // result is a list whose elements are each polymorphic ValueEntityModelBase values.
            val _computeChildren = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer)
            // The Void marshaller stands for the Unit argument, so this call takes no input and
            // returns a polymorphic EntityBase list.
            val _computeChildrenWithProperties = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __EntityBaseListSerializer)
            // A null flag precedes the icon. When present, the icon is read through the context's
            // polymorphic serializers so that its concrete IconModel subtype is restored.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val isAutoExpand = buffer.readBool()
            val isRestoreExpansion = buffer.readBool()
            val separator = buffer.readString()
            // Constructor order (own fields, then base fields) differs from wire order. Only the
            // names tie each value to its parameter.
            return ValueGroupModel(icon,isAutoExpand,isRestoreExpansion,separator,comment,name,_computeChildren,_computeChildrenWithProperties).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValueGroupModel)  {
            // Every write below must match read step for step. Swapping or dropping one shifts
            // every later field, so the bytes are read back as the wrong fields.
            value.rdid.write(buffer)
            buffer.writeNullable(value.comment) { buffer.writeString(it) }
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            RdCall.write(ctx, buffer, value._computeChildrenWithProperties)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.isAutoExpand)
            buffer.writeBool(value.isRestoreExpansion)
            buffer.writeString(value.separator)
        }
        
        
        /**
         * Shared by read and by the public constructor, so calls that are decoded and calls built
         * locally use the same result serializers.
         */
        private val __ValueEntityModelBaseListSerializer =  AbstractPolymorphic(ValueEntityModelBase).list()
        
        private val __EntityBaseListSerializer =  AbstractPolymorphic(EntityBase).list()
    }
    
    //secondary constructor
    constructor(
        icon: IconModel?,
        isAutoExpand: Boolean,
        isRestoreExpansion: Boolean,
        separator: String,
        comment: String?,
        name: String
    ) : this(
        icon,
        isAutoExpand,
        isRestoreExpansion,
        separator,
        comment,
        name,
        RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>(AbstractPolymorphic(ComputeChildrenArgBase), ValueGroupModel.__ValueEntityModelBaseListSerializer),
        RdCall<Unit, List<EntityBase>>(FrameworkMarshallers.Void, ValueGroupModel.__EntityBaseListSerializer)
    )
    
    

    
    /**
     * The plain fields are passed on as they are. Only the two calls go through
     * deepClonePolymorphic, so the clone gets its own call objects.
     */
    override fun deepClone(): ValueGroupModel   {
        return ValueGroupModel(
            icon,
            isAutoExpand,
            isRestoreExpansion,
            separator,
            comment,
            name,
            _computeChildren.deepClonePolymorphic(),
            _computeChildrenWithProperties.deepClonePolymorphic()
        )
    }
    
    /**
     * Writes a multi-line dump with each field on its own indented line. A null icon or comment is
     * printed through the same print extension as non-null values.
     */
    fun print(printer: PrettyPrinter) {
        printer.println("ValueGroupModel (")
        printer.indent { 
            print("icon = "); icon.print(printer); println()
            print("isAutoExpand = "); isAutoExpand.print(printer); println()
            print("isRestoreExpansion = "); isRestoreExpansion.print(printer); println()
            print("separator = "); separator.print(printer); println()
            print("comment = "); comment.print(printer); println()
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
            print("computeChildrenWithProperties = "); _computeChildrenWithProperties.print(printer); println()
        }
        printer.print(")")
    }
}
