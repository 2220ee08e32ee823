/*
 * Abstract model type with no members, declared abstract through its companion.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IAbstractDeclaration

abstract class AbstractRdProjectViewDndResult {
    companion object : IAbstractDeclaration<AbstractRdProjectViewDndResult>
}
