/*
 * Abstract control type with no members, declared abstract by its companion.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.IAbstractDeclaration

abstract class BeControl {
    companion object : IAbstractDeclaration<BeControl>
}
