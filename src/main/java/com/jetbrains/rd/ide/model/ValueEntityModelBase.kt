/*
 * Base of value tree entities. It holds a name and two remote calls that compute children, and
 * registers both calls as bindable children so they bind together with the entity. Subclasses
 * supply the call objects, and the public getters expose them read-only. Its companion is the
 * declaration used when reading entities polymorphically.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.impl.RdCall

abstract class ValueEntityModelBase(
    val name: String,
    protected val _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>,
    protected val _computeChildrenWithProperties: RdCall<Unit, List<EntityBase>>
) : RdBindableBase(), EntityBase {
    companion object : IAbstractDeclaration<ValueEntityModelBase>
    //fields
    val computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>> get() = _computeChildren
    val computeChildrenWithProperties: RdCall<Unit, List<EntityBase>> get() = _computeChildrenWithProperties
    //initializer
    init {
        // Runs during the base constructor, so both calls must already exist when a subclass
        // passes them in.
        bindableChildren.add("computeChildren" to _computeChildren)
        bindableChildren.add("computeChildrenWithProperties" to _computeChildrenWithProperties)
    }
}
