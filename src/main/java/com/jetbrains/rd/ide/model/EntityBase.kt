/*
 * Marker interface whose companion declares it abstract; ValueEntityModelBase implements it.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IAbstractDeclaration

interface EntityBase {
    companion object : IAbstractDeclaration<EntityBase>
}
