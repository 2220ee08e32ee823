/*
 * Abstract file id type with no members; its companion declares it abstract.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IAbstractDeclaration

abstract class RdFileId {
    companion object : IAbstractDeclaration<RdFileId>
}
