/*
 * Abstract properties of a value: an optional type name, its presentation parts and whether it has
 * children.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IAbstractDeclaration

abstract class ValuePropertiesModelBase(
    val type: String?,
    val value: List<ValuePresentationPart>,
    val hasChildren: Boolean
) {
    companion object : IAbstractDeclaration<ValuePropertiesModelBase>
}
