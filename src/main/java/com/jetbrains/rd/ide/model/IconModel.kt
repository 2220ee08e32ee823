/*
 * Abstract icon model with no members, declared abstract by its companion.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IAbstractDeclaration

abstract class IconModel {
    companion object : IAbstractDeclaration<IconModel>
}
