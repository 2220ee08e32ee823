/*
 * Models a project-view pane that adds two members to RdProjectViewPaneBase: an optional reactive
 * BeControl and a remote call that takes a path string and returns a Boolean. The companion
 * marshaller writes the pane field by field in a fixed order: the RdId, the inherited scalar
 * fields, the activate signal, then the control property and the expand call. It reads them back
 * in that same order. The init block registers the two new members as bindable children, and
 * deepClone rebuilds a pane from cloned reactive members and the same plain values.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","ReplaceJavaStaticMethodWithKotlinAnalog")
class RdProjectViewBePane private constructor(
  private val _control: com.jetbrains.rd.framework.impl.RdOptionalProperty<com.jetbrains.ide.model.uiautomation.BeControl>,
  private val _expandByPath: com.jetbrains.rd.framework.impl.RdCall<String, Boolean>,
  id: String,
  name: String,
  weight: Int,
  icon: com.jetbrains.rd.ide.model.IconModel?,
  popupActionGroup: String,
  _activate: com.jetbrains.rd.framework.impl.RdSignal<Unit>
) : com.jetbrains.codeWithMe.model.RdProjectViewPaneBase(
  id,
  name,
  weight,
  icon,
  popupActionGroup,
  _activate
) {
  companion object : com.jetbrains.rd.framework.IMarshaller<RdProjectViewBePane> {
    override val _type: KClass<RdProjectViewBePane> = RdProjectViewBePane::class
    
    /**
     * A new RdId is built on each access, but always from the same constant, so every call gives
     * an equal id.
     */
    override val id: com.jetbrains.rd.framework.RdId get() = com.jetbrains.rd.framework.RdId(2242631958822226468L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): RdProjectViewBePane  {
      // Fields are read in exactly the order write emits them, so changing the order on one side
      // alone would misalign the buffer. The RdId read here is put back on the rebuilt pane by
      // withId, so it keeps the sender's identity.
      val _id = RdId.read(buffer)
      val id = buffer.readString()
      val name = buffer.readString()
      val weight = buffer.readInt()
      // A presence flag comes first, and only a present icon goes through a polymorphic read,
      // which picks the concrete IconModel subtype.
      val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
      val popupActionGroup = buffer.readString()
      val _activate = com.jetbrains.rd.framework.impl.RdSignal.read(ctx, buffer, com.jetbrains.rd.framework.FrameworkMarshallers.Void)
      // Wrapping BeControl in AbstractPolymorphic lets subtypes of BeControl be read back as their
      // own type.
      val _control = com.jetbrains.rd.framework.impl.RdOptionalProperty.read(ctx, buffer, com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.ide.model.uiautomation.BeControl))
      val _expandByPath = com.jetbrains.rd.framework.impl.RdCall.read(ctx, buffer, com.jetbrains.rd.framework.FrameworkMarshallers.String, com.jetbrains.rd.framework.FrameworkMarshallers.Bool)
      return RdProjectViewBePane(_control, _expandByPath, id, name, weight, icon, popupActionGroup, _activate).withId(_id)
    }
    
    override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: RdProjectViewBePane)  {
      // Mirrors read step for step: the base-class fields go before this class's property and
      // call.
      value.rdid.write(buffer)
      buffer.writeString(value.id)
      buffer.writeString(value.name)
      buffer.writeInt(value.weight)
      buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      buffer.writeString(value.popupActionGroup)
      com.jetbrains.rd.framework.impl.RdSignal.write(ctx, buffer, value._activate)
      com.jetbrains.rd.framework.impl.RdOptionalProperty.write(ctx, buffer, value._control)
      com.jetbrains.rd.framework.impl.RdCall.write(ctx, buffer, value._expandByPath)
    }
    
    
  }
  //fields
  val control: com.jetbrains.rd.util.reactive.IOptProperty<com.jetbrains.ide.model.uiautomation.BeControl> get() = _control
  /**
   * control is exposed through the IOptProperty interface, while expandByPath returns the RdCall
   * itself.
   */
  val expandByPath: com.jetbrains.rd.framework.impl.RdCall<String, Boolean> get() = _expandByPath
  //initializer
  init {
    // Children added here are bound along with the pane, under the names given.
    bindableChildren.add("control" to _control)
    bindableChildren.add("expandByPath" to _expandByPath)
  }
  
  //secondary constructor
  constructor(
    id: String,
    name: String,
    weight: Int,
    icon: com.jetbrains.rd.ide.model.IconModel?,
    popupActionGroup: String
  ) : this(
    com.jetbrains.rd.framework.impl.RdOptionalProperty<com.jetbrains.ide.model.uiautomation.BeControl>(com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.ide.model.uiautomation.BeControl)),
    com.jetbrains.rd.framework.impl.RdCall<String, Boolean>(com.jetbrains.rd.framework.FrameworkMarshallers.String, com.jetbrains.rd.framework.FrameworkMarshallers.Bool),
    id,
    name,
    weight,
    icon,
    popupActionGroup,
    com.jetbrains.rd.framework.impl.RdSignal<Unit>(com.jetbrains.rd.framework.FrameworkMarshallers.Void)
  )
  
  //pretty print
  override fun print(printer: com.jetbrains.rd.util.string.PrettyPrinter) {
    printer.println("RdProjectViewBePane (")
    printer.indent {
      // Prints this class's members first and the inherited ones after, an order that differs from
      // serialization.
      print("control = "); _control.print(printer); println()
      print("expandByPath = "); _expandByPath.print(printer); println()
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
  override fun deepClone(): RdProjectViewBePane   {
    // Only the reactive members are deep-cloned, while strings, weight and the icon reference are
    // passed through unchanged. Unlike read, no withId is applied here.
    return RdProjectViewBePane(
      _control.deepClonePolymorphic(),
      _expandByPath.deepClonePolymorphic(),
      id,
      name,
      weight,
      icon,
      popupActionGroup,
      _activate.deepClonePolymorphic()
    )
  }
}
