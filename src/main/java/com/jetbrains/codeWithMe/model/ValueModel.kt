/*
 * Describes a debugger value node that is exchanged over an rd protocol and extends ValueModelBase
 * with flags, optional tags and remote calls and properties for children, source positions,
 * editing, marking and full evaluation. The companion marshaller rebuilds an instance from a
 * buffer, or writes one, field by field in one fixed order; read and write must stay in the same
 * order. Instances come either from that read path with wire-decoded members or from the public
 * constructor with fresh ones. The init blocks then configure some members and list every reactive
 * member as a named bindable child.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.ComputeChildrenArgBase
import com.jetbrains.rd.ide.model.ComputeObjectPropertiesArgBase
import com.jetbrains.rd.ide.model.EntityBase
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.ide.model.ValueModelBase
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor receives every reactive member already built, so the marshaller can
 * inject deserialized calls and properties; the last five parameters are forwarded unchanged to
 * ValueModelBase.
 */
class ValueModel private constructor(
    private val _canNavigateToTypeSource: RdOptionalProperty<Boolean>,
    val canNavigateToSource: Boolean, 
    val canBePinned: Boolean, 
    val isPinned: Boolean?, 
    val customMemberName: String?, 
    val customParentTag: String?, 
    val tag: String?, 
    private val _computeChildrenLive: RdCall<ComputeChildrenArgBase, ChildrenListLive>, 
    private val _computeObjectPropertiesLive: RdCall<Unit, LiveProperties>, 
    private val _computeSourcePosition: RdCall<Unit, SourcePositionModel?>, 
    private val _computeTypeSourcePosition: RdCall<Unit, SourcePositionModel?>, 
    private val _setValue: RdCall<String, Unit>, 
    private val _getInitialValueEditorText: RdCall<Unit, String?>, 
    private val _inlineDebuggerDataCallback: RdOptionalProperty<InlineDebuggerDataCallback>, 
    private val _markValue: RdCall<Int, Unit>, 
    private val _unmarkValue: RdCall<Int, Unit>, 
    private val _calculateEvaluationExpression: RdCall<Unit, String?>, 
    private val _fullValueEvaluator: RdOptionalProperty<FullValueEvaluator>, 
    properties: ValuePropertiesModelBase?, 
    _computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>, 
    name: String, 
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>, 
    _computeChildrenWithProperties: RdCall<Unit, List<EntityBase>>
) : ValueModelBase(properties, _computeObjectProperties, name, _computeChildren, _computeChildrenWithProperties)
{
    //companion
    
    companion object : IMarshaller<ValueModel> {
        /**
         * Reports ValueModel as the class this marshaller handles, so the serializer registry can
         * look the type up.
         */
        override val _type: KClass<ValueModel> = ValueModel::class
        /**
         * A fixed type identifier for polymorphic serialization; it has to match on both sides of
         * the connection.
         */
        override val id: RdId = RdId(17932553555400875L)
        
        /**
         * Suppresses unchecked-cast warnings that the generic RdCall and property reads can raise.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValueModel  {
            // The entity id comes first; it is set on the result at the end through withId.
            val _id = RdId.read(buffer)
            // A nullable value is stored as a boolean presence flag followed by the value only
            // when the flag is true; properties is read polymorphically, so its concrete subtype
            // comes from the stream.
            val properties = if (buffer.readBool()) ctx.serializers.readPolymorphic(ctx, buffer, ValuePropertiesModelBase) else null
            // The base class fields are read first, in the order write emits them, before any
            // ValueModel-specific field.
            val _computeObjectProperties = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeObjectPropertiesArgBase), AbstractPolymorphic(ValuePropertiesModelBase))
            val name = buffer.readString()
            // The child list is decoded with the companion's polymorphic list serializer, so each
            // element keeps its own concrete subtype.
            val _computeChildren = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer)
            val _computeChildrenWithProperties = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __EntityBaseListSerializer)
            // From here on come the ValueModel-specific members, in the same order that write
            // emits them.
            val _canNavigateToTypeSource = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val canNavigateToSource = buffer.readBool()
            val canBePinned = buffer.readBool()
            // isPinned has three states. A null value is a single false flag; true is the flag
            // true followed by true; false is the flag true followed by false.
            val isPinned = if (buffer.readBool()) buffer.readBool() else null
            // The same flag-then-value scheme is used for each optional string, so an absent
            // string takes one boolean and no string data.
            val customMemberName = if (buffer.readBool()) buffer.readString() else null
            val customParentTag = if (buffer.readBool()) buffer.readString() else null
            val tag = if (buffer.readBool()) buffer.readString() else null
            val _computeChildrenLive = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeChildrenArgBase), ChildrenListLive)
            val _computeObjectPropertiesLive = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, LiveProperties)
            // Both source-position calls share one nullable serializer, so their result may be
            // null.
            val _computeSourcePosition = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __SourcePositionModelNullableSerializer)
            val _computeTypeSourcePosition = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __SourcePositionModelNullableSerializer)
            val _setValue = RdCall.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.Void)
            val _getInitialValueEditorText = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __StringNullableSerializer)
            val _inlineDebuggerDataCallback = RdOptionalProperty.read(ctx, buffer, InlineDebuggerDataCallback)
            // markValue and unmarkValue both send an Int and return nothing; they are read in that
            // order.
            val _markValue = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.Void)
            val _unmarkValue = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.Void)
            val _calculateEvaluationExpression = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __StringNullableSerializer)
            val _fullValueEvaluator = RdOptionalProperty.read(ctx, buffer, FullValueEvaluator)
            // Builds through the private constructor with the decoded members in its parameter
            // order, which differs from the wire order, then restores the id read at the start.
            return ValueModel(_canNavigateToTypeSource, canNavigateToSource, canBePinned, isPinned, customMemberName, customParentTag, tag, _computeChildrenLive, _computeObjectPropertiesLive, _computeSourcePosition, _computeTypeSourcePosition, _setValue, _getInitialValueEditorText, _inlineDebuggerDataCallback, _markValue, _unmarkValue, _calculateEvaluationExpression, _fullValueEvaluator, properties, _computeObjectProperties, name, _computeChildren, _computeChildrenWithProperties).withId(_id)
        }
        
        
        /**
         * Mirrors read step for step. Inserting, removing or reordering a line here without the
         * same change in read shifts every later field on the other side.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValueModel)  {
            RdId.write(buffer, value.rdid)
            // Emits the presence flag and, for a non-null value, the polymorphic payload with its
            // concrete type.
            buffer.writeNullable(value.properties) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeObjectProperties)
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            RdCall.write(ctx, buffer, value._computeChildrenWithProperties)
            // Writes the RdOptionalProperty object itself, not just its current value, so the
            // receiver gets a matching property.
            RdOptionalProperty.write(ctx, buffer, value._canNavigateToTypeSource)
            buffer.writeBool(value.canNavigateToSource)
            buffer.writeBool(value.canBePinned)
            // A null isPinned writes only the false flag; a non-null one writes true and then the
            // boolean.
            buffer.writeNullable(value.isPinned) { buffer.writeBool(it) }
            buffer.writeNullable(value.customMemberName) { buffer.writeString(it) }
            buffer.writeNullable(value.customParentTag) { buffer.writeString(it) }
            buffer.writeNullable(value.tag) { buffer.writeString(it) }
            // Each call is serialized as an endpoint, not as a result.
            RdCall.write(ctx, buffer, value._computeChildrenLive)
            RdCall.write(ctx, buffer, value._computeObjectPropertiesLive)
            RdCall.write(ctx, buffer, value._computeSourcePosition)
            RdCall.write(ctx, buffer, value._computeTypeSourcePosition)
            RdCall.write(ctx, buffer, value._setValue)
            RdCall.write(ctx, buffer, value._getInitialValueEditorText)
            RdOptionalProperty.write(ctx, buffer, value._inlineDebuggerDataCallback)
            RdCall.write(ctx, buffer, value._markValue)
            RdCall.write(ctx, buffer, value._unmarkValue)
            RdCall.write(ctx, buffer, value._calculateEvaluationExpression)
            // The last field on the wire; anything after it in read would read past this value's
            // data.
            RdOptionalProperty.write(ctx, buffer, value._fullValueEvaluator)
        }
        
        
        
        /**
         * Private serializers built once and shared by read, write and the public constructor, so
         * every path encodes these fields the same way.
         */
        private val __SourcePositionModelNullableSerializer = SourcePositionModel.nullable()
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        /**
         * Wrapping the element type in AbstractPolymorphic before list() makes each element carry
         * its own runtime type.
         */
        private val __ValueEntityModelBaseListSerializer = AbstractPolymorphic(ValueEntityModelBase).list()
        private val __EntityBaseListSerializer = AbstractPolymorphic(EntityBase).list()
    }
    //fields
    val computeChildrenLive: RdCall<ComputeChildrenArgBase, ChildrenListLive> get() = _computeChildrenLive
    // Each of the following getters exposes a private member. Calls keep the RdCall type, while
    // optional properties are shown only as IOptProperty, which limits callers to that interface.
    val computeObjectPropertiesLive: RdCall<Unit, LiveProperties> get() = _computeObjectPropertiesLive
    val computeSourcePosition: RdCall<Unit, SourcePositionModel?> get() = _computeSourcePosition
    val computeTypeSourcePosition: RdCall<Unit, SourcePositionModel?> get() = _computeTypeSourcePosition
    val setValue: RdCall<String, Unit> get() = _setValue
    val getInitialValueEditorText: RdCall<Unit, String?> get() = _getInitialValueEditorText
    val markValue: RdCall<Int, Unit> get() = _markValue
    val unmarkValue: RdCall<Int, Unit> get() = _unmarkValue
    val calculateEvaluationExpression: RdCall<Unit, String?> get() = _calculateEvaluationExpression
    // The optional property may have no value yet, so readers have to handle the unset state.
    val canNavigateToTypeSource: IOptProperty<Boolean> get() = _canNavigateToTypeSource
    val inlineDebuggerDataCallback: IOptProperty<InlineDebuggerDataCallback> get() = _inlineDebuggerDataCallback
    val fullValueEvaluator: IOptProperty<FullValueEvaluator> get() = _fullValueEvaluator
    //initializer
    init {
        // Sets optimizeNested on this Boolean property.
        _canNavigateToTypeSource.optimizeNested = true
        // The two source-position calls are marked async, unlike the other calls in this class.
        _computeSourcePosition.async = true
        _computeTypeSourcePosition.async = true
    }
    
    // Registers each reactive member under a fixed name. The names are part of the binding, so
    // renaming one here has to be matched on the other side.
    init {
        // Only the twelve members created for ValueModel are added here; the base class fields are
        // not listed in this block.
        bindableChildren.add("canNavigateToTypeSource" to _canNavigateToTypeSource)
        bindableChildren.add("computeChildrenLive" to _computeChildrenLive)
        bindableChildren.add("computeObjectPropertiesLive" to _computeObjectPropertiesLive)
        bindableChildren.add("computeSourcePosition" to _computeSourcePosition)
        bindableChildren.add("computeTypeSourcePosition" to _computeTypeSourcePosition)
        bindableChildren.add("setValue" to _setValue)
        bindableChildren.add("getInitialValueEditorText" to _getInitialValueEditorText)
        bindableChildren.add("inlineDebuggerDataCallback" to _inlineDebuggerDataCallback)
        bindableChildren.add("markValue" to _markValue)
        bindableChildren.add("unmarkValue" to _unmarkValue)
        bindableChildren.add("calculateEvaluationExpression" to _calculateEvaluationExpression)
        // The plain values such as tag and name are not added because they are not reactive.
        bindableChildren.add("fullValueEvaluator" to _fullValueEvaluator)
    }
    
    //secondary constructor
    constructor(
        canNavigateToSource: Boolean,
        canBePinned: Boolean,
        isPinned: Boolean?,
        customMemberName: String?,
        customParentTag: String?,
        tag: String?,
        properties: ValuePropertiesModelBase?,
        name: String
    ) : this(
        RdOptionalProperty(FrameworkMarshallers.Bool),
        canNavigateToSource,
        canBePinned,
        isPinned,
        customMemberName,
        customParentTag,
        tag,
        RdCall(AbstractPolymorphic(ComputeChildrenArgBase), ChildrenListLive),
        RdCall(FrameworkMarshallers.Void, LiveProperties),
        RdCall(FrameworkMarshallers.Void, __SourcePositionModelNullableSerializer),
        RdCall(FrameworkMarshallers.Void, __SourcePositionModelNullableSerializer),
        RdCall(FrameworkMarshallers.String, FrameworkMarshallers.Void),
        RdCall(FrameworkMarshallers.Void, __StringNullableSerializer),
        RdOptionalProperty(InlineDebuggerDataCallback),
        RdCall(FrameworkMarshallers.Int, FrameworkMarshallers.Void),
        RdCall(FrameworkMarshallers.Int, FrameworkMarshallers.Void),
        RdCall(FrameworkMarshallers.Void, __StringNullableSerializer),
        RdOptionalProperty(FullValueEvaluator),
        properties,
        RdCall(AbstractPolymorphic(ComputeObjectPropertiesArgBase), AbstractPolymorphic(ValuePropertiesModelBase)),
        name,
        RdCall(AbstractPolymorphic(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer),
        RdCall(FrameworkMarshallers.Void, __EntityBaseListSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints this model's own fields first and the base class fields last, which is a
        // different order from the wire layout.
        printer.println("ValueModel (")
        printer.indent {
            // Reactive members print through their own print method; nullable plain values print
            // via the print extension.
            print("canNavigateToTypeSource = "); _canNavigateToTypeSource.print(printer); println()
            print("canNavigateToSource = "); canNavigateToSource.print(printer); println()
            print("canBePinned = "); canBePinned.print(printer); println()
            print("isPinned = "); isPinned.print(printer); println()
            print("customMemberName = "); customMemberName.print(printer); println()
            print("customParentTag = "); customParentTag.print(printer); println()
            print("tag = "); tag.print(printer); println()
            print("computeChildrenLive = "); _computeChildrenLive.print(printer); println()
            print("computeObjectPropertiesLive = "); _computeObjectPropertiesLive.print(printer); println()
            print("computeSourcePosition = "); _computeSourcePosition.print(printer); println()
            print("computeTypeSourcePosition = "); _computeTypeSourcePosition.print(printer); println()
            print("setValue = "); _setValue.print(printer); println()
            print("getInitialValueEditorText = "); _getInitialValueEditorText.print(printer); println()
            print("inlineDebuggerDataCallback = "); _inlineDebuggerDataCallback.print(printer); println()
            print("markValue = "); _markValue.print(printer); println()
            print("unmarkValue = "); _unmarkValue.print(printer); println()
            print("calculateEvaluationExpression = "); _calculateEvaluationExpression.print(printer); println()
            print("fullValueEvaluator = "); _fullValueEvaluator.print(printer); println()
            // The base class fields follow here: properties, then the computeObjectProperties
            // call, name, computeChildren and computeChildrenWithProperties.
            print("properties = "); properties.print(printer); println()
            print("computeObjectProperties = "); _computeObjectProperties.print(printer); println()
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
            print("computeChildrenWithProperties = "); _computeChildrenWithProperties.print(printer); println()
        }
        // Closes the bracket opened by the header line, without a trailing newline.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ValueModel  {
        // Clones each reactive member with deepClonePolymorphic so the copy gets separate
        // endpoints. Plain values are passed as they are, and properties is passed by reference,
        // so the clone shares that object. The result goes through the private constructor.
        return ValueModel(
            _canNavigateToTypeSource.deepClonePolymorphic(),
            canNavigateToSource,
            canBePinned,
            isPinned,
            customMemberName,
            customParentTag,
            tag,
            _computeChildrenLive.deepClonePolymorphic(),
            _computeObjectPropertiesLive.deepClonePolymorphic(),
            _computeSourcePosition.deepClonePolymorphic(),
            _computeTypeSourcePosition.deepClonePolymorphic(),
            _setValue.deepClonePolymorphic(),
            _getInitialValueEditorText.deepClonePolymorphic(),
            _inlineDebuggerDataCallback.deepClonePolymorphic(),
            _markValue.deepClonePolymorphic(),
            _unmarkValue.deepClonePolymorphic(),
            _calculateEvaluationExpression.deepClonePolymorphic(),
            _fullValueEvaluator.deepClonePolymorphic(),
            properties,
            _computeObjectProperties.deepClonePolymorphic(),
            name,
            _computeChildren.deepClonePolymorphic(),
            _computeChildrenWithProperties.deepClonePolymorphic()
        )
    }
}
