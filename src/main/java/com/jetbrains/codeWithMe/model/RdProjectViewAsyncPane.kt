/*
 * Defines a serializable project-view pane for the rd protocol, built on top of the fields that
 * RdProjectViewPaneBase carries. It adds a drag-and-drop flag, a map of items keyed by Int, two
 * nullable-Int signals, a nullable-Int selection property and five remote calls. The companion
 * marshaller writes the base fields first and then this class's own fields, and it reads them back
 * in the same fixed order. The init blocks mark the map, the signals and the property as
 * nested-optimized or async. They then register all nine reactive members as named bindable
 * children, so the protocol binds them together with the pane.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private and takes reactive members that are already built. Only read
 * (which restores them from a buffer) and deepClone (which passes in clones) use it. The public
 * secondary constructor creates fresh, empty members instead.
 */
class RdProjectViewAsyncPane private constructor(
    val dndEnabled: Boolean,
    private val _items: RdMap<Int, RdProjectViewItem>,
    private val _update: RdSignal<Int?>,
    private val _childrenLoaded: RdSignal<Int?>,
    private val _selection: RdProperty<Int?>,
    private val _expand: RdCall<Int, Unit>,
    private val _expandByPath: RdCall<String, Int>,
    private val _expandById: RdCall<RdFileId, Int>,
    private val _navigate: RdCall<RdProjectViewNavigation, Unit>,
    private val _dnd: RdCall<AbstractRdProjectViewDndAction, AbstractRdProjectViewDndResult>,
    id: String,
    name: String,
    weight: Int,
    icon: IconModel?,
    popupActionGroup: String,
    _activate: RdSignal<Unit>
) : RdProjectViewPaneBase(
    id,
    name,
    weight,
    icon,
    popupActionGroup,
    _activate
)
 {
    //companion
    
    companion object : IMarshaller<RdProjectViewAsyncPane> {
        override val _type: KClass<RdProjectViewAsyncPane> = RdProjectViewAsyncPane::class
        /**
         * A fixed identifier for this marshaller. Both peers must use the same value for the
         * serialized type to match.
         */
        override val id: RdId get() = RdId(-3858350134012542581L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectViewAsyncPane  {
            // The read order must mirror write exactly: the rd id, then the base-pane fields, then
            // the fields of this class. Swapping any two reads, for example dndEnabled and
            // _activate, would shift every later value in the buffer.
            val _id = RdId.read(buffer)
            val id = buffer.readString()
            val name = buffer.readString()
            val weight = buffer.readInt()
            // The icon is optional. When present, it is read polymorphically through
            // ctx.serializers, so whichever IconModel subtype was written is the one rebuilt.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val popupActionGroup = buffer.readString()
            val _activate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val dndEnabled = buffer.readBool()
            val _items = RdMap.read(ctx, buffer, FrameworkMarshallers.Int, RdProjectViewItem)
            // update, childrenLoaded and selection all share the single nullable-Int marshaller
            // from the companion, so null is a value they can carry.
            val _update = RdSignal.read(ctx, buffer, __IntNullableSerializer)
            val _childrenLoaded = RdSignal.read(ctx, buffer, __IntNullableSerializer)
            val _selection = RdProperty.read(ctx, buffer, __IntNullableSerializer)
            val _expand = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.Void)
            val _expandByPath = RdCall.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.Int)
            // AbstractPolymorphic lets the argument or result be any registered subtype, with its
            // type written alongside it. _dnd uses it for both its argument and its result.
            val _expandById = RdCall.read(ctx, buffer, AbstractPolymorphic(RdFileId), FrameworkMarshallers.Int)
            val _navigate = RdCall.read(ctx, buffer, RdProjectViewNavigation, FrameworkMarshallers.Void)
            val _dnd = RdCall.read(ctx, buffer, AbstractPolymorphic(AbstractRdProjectViewDndAction), AbstractPolymorphic(AbstractRdProjectViewDndResult))
            // withId gives the rebuilt pane the rd id read at the start of the buffer, so it binds
            // under the same id as the sender's pane.
            return RdProjectViewAsyncPane(dndEnabled, _items, _update, _childrenLoaded, _selection, _expand, _expandByPath, _expandById, _navigate, _dnd, id, name, weight, icon, popupActionGroup, _activate).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectViewAsyncPane)  {
            // The rd id is written first because read consumes it first.
            value.rdid.write(buffer)
            buffer.writeString(value.id)
            buffer.writeString(value.name)
            buffer.writeInt(value.weight)
            // A missing icon writes only the null marker. A present one goes through
            // writePolymorphic, which records its concrete type.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeString(value.popupActionGroup)
            RdSignal.write(ctx, buffer, value._activate)
            buffer.writeBool(value.dndEnabled)
            RdMap.write(ctx, buffer, value._items)
            RdSignal.write(ctx, buffer, value._update)
            RdSignal.write(ctx, buffer, value._childrenLoaded)
            RdProperty.write(ctx, buffer, value._selection)
            RdCall.write(ctx, buffer, value._expand)
            RdCall.write(ctx, buffer, value._expandByPath)
            RdCall.write(ctx, buffer, value._expandById)
            RdCall.write(ctx, buffer, value._navigate)
            RdCall.write(ctx, buffer, value._dnd)
        }
        
        /**
         * This is used here by read, and it is also passed to the secondary constructor's signals
         * and property, so those members and the wire format always agree.
         */
        private val __IntNullableSerializer = FrameworkMarshallers.Int.nullable()
    }
    //fields
    val items: IMutableViewableMap<Int, RdProjectViewItem> get() = _items
    /**
     * The public accessors expose the async-signal and property interfaces over the private rd
     * members. The calls are exposed as RdCall itself.
     */
    val update: IAsyncSignal<Int?> get() = _update
    val childrenLoaded: IAsyncSignal<Int?> get() = _childrenLoaded
    val selection: IProperty<Int?> get() = _selection
    val expand: RdCall<Int, Unit> get() = _expand
    val expandByPath: RdCall<String, Int> get() = _expandByPath
    val expandById: RdCall<RdFileId, Int> get() = _expandById
    val navigate: RdCall<RdProjectViewNavigation, Unit> get() = _navigate
    val dnd: RdCall<AbstractRdProjectViewDndAction, AbstractRdProjectViewDndResult> get() = _dnd
    //initializer
    init {
        // Only the map and the selection property, the two members that hold state, get this flag.
        // The signals and calls do not.
        _items.optimizeNested = true
        _selection.optimizeNested = true
    }
    
    init {
        // Only these four members are marked async. None of the five calls and none of the base
        // pane's members are marked here.
        _items.async = true
        _update.async = true
        _childrenLoaded.async = true
        _selection.async = true
    }
    
    init {
        // Each member is registered under a string key, and the key is its identity when the pane
        // is bound. A rename on only one side leaves that child unmatched with its peer.
        bindableChildren.add("items" to _items)
        bindableChildren.add("update" to _update)
        bindableChildren.add("childrenLoaded" to _childrenLoaded)
        bindableChildren.add("selection" to _selection)
        bindableChildren.add("expand" to _expand)
        bindableChildren.add("expandByPath" to _expandByPath)
        bindableChildren.add("expandById" to _expandById)
        bindableChildren.add("navigate" to _navigate)
        bindableChildren.add("dnd" to _dnd)
    }
    
    //secondary constructor
    constructor(
        dndEnabled: Boolean,
        id: String,
        name: String,
        weight: Int,
        icon: IconModel?,
        popupActionGroup: String
    ) : this(
        dndEnabled,
        RdMap(FrameworkMarshallers.Int, RdProjectViewItem),
        RdSignal(__IntNullableSerializer),
        RdSignal(__IntNullableSerializer),
        RdProperty(null, __IntNullableSerializer),
        RdCall(FrameworkMarshallers.Int, FrameworkMarshallers.Void),
        RdCall(FrameworkMarshallers.String, FrameworkMarshallers.Int),
        RdCall(AbstractPolymorphic(RdFileId), FrameworkMarshallers.Int),
        RdCall(RdProjectViewNavigation, FrameworkMarshallers.Void),
        RdCall(AbstractPolymorphic(AbstractRdProjectViewDndAction), AbstractPolymorphic(AbstractRdProjectViewDndResult)),
        id,
        name,
        weight,
        icon,
        popupActionGroup,
        RdSignal(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output lists the own fields first, then the base fields, and labels _activate as
        // "activate".
        printer.println("RdProjectViewAsyncPane (")
        printer.indent {
            print("dndEnabled = "); dndEnabled.print(printer); println()
            print("items = "); _items.print(printer); println()
            print("update = "); _update.print(printer); println()
            print("childrenLoaded = "); _childrenLoaded.print(printer); println()
            print("selection = "); _selection.print(printer); println()
            print("expand = "); _expand.print(printer); println()
            print("expandByPath = "); _expandByPath.print(printer); println()
            print("expandById = "); _expandById.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("dnd = "); _dnd.print(printer); println()
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
            print("weight = "); weight.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("popupActionGroup = "); popupActionGroup.print(printer); println()
            print("activate = "); _activate.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdProjectViewAsyncPane   {
        // Every rd member is deep-cloned, so the copy has its own unbound signals, map, property
        // and calls. dndEnabled, the strings, weight and the icon reference are passed through
        // unchanged.
        return RdProjectViewAsyncPane(
            dndEnabled,
            _items.deepClonePolymorphic(),
            _update.deepClonePolymorphic(),
            _childrenLoaded.deepClonePolymorphic(),
            _selection.deepClonePolymorphic(),
            _expand.deepClonePolymorphic(),
            _expandByPath.deepClonePolymorphic(),
            _expandById.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic(),
            _dnd.deepClonePolymorphic(),
            id,
            name,
            weight,
            icon,
            popupActionGroup,
            _activate.deepClonePolymorphic()
        )
    }
}
