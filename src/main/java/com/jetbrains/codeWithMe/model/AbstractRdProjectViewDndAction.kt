/*
 * Abstract model type with no members; its companion declares it abstract.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IAbstractDeclaration

abstract class AbstractRdProjectViewDndAction {
    companion object : IAbstractDeclaration<AbstractRdProjectViewDndAction>
}
