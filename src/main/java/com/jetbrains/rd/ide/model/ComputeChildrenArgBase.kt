/*
 * Abstract argument type for computing children, declared abstract by its companion.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IAbstractDeclaration

abstract class ComputeChildrenArgBase {
    companion object : IAbstractDeclaration<ComputeChildrenArgBase>
}
