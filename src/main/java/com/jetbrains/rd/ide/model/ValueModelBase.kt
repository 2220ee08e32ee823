/*
 * Value entity that also carries optional properties and a call that computes them on request. The
 * base constructor registers the two children calls first, and this class's init then adds the
 * third.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.IPrintable

abstract class ValueModelBase(
    val properties: ValuePropertiesModelBase?,
    protected val _computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>,
    _computeChildrenWithProperties: RdCall<Unit, List<EntityBase>>
) : ValueEntityModelBase(name, _computeChildren, _computeChildrenWithProperties), IPrintable {
    //fields
    val computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase> get() = _computeObjectProperties
    //initializer
    init {
        // Runs after ValueEntityModelBase's init, so the bindable children end up ordered
        // computeChildren, computeChildrenWithProperties, computeObjectProperties.
        bindableChildren.add("computeObjectProperties" to _computeObjectProperties)
    }
}
