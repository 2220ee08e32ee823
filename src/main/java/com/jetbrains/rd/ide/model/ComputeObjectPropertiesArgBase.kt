/*
 * Abstract argument type for computing object properties, declared abstract by its companion.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IAbstractDeclaration

abstract class ComputeObjectPropertiesArgBase {
    companion object : IAbstractDeclaration<ComputeObjectPropertiesArgBase>
}
