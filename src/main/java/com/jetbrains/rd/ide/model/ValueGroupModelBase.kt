/*
 * Value group that adds a nullable comment; every other argument goes straight to
 * ValueEntityModelBase, which registers the calls.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

abstract class ValueGroupModelBase(
    val comment: String?,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>,
    _computeChildrenWithProperties: RdCall<Unit, List<EntityBase>>
) : ValueEntityModelBase(name, _computeChildren, _computeChildrenWithProperties)
