/*
 * Abstract color model with no members; its companion declares it abstract.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IAbstractDeclaration

abstract class AbstractColor {
    companion object : IAbstractDeclaration<AbstractColor>
}
