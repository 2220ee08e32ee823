/*
 * Shared base of the project-view pane models: id, name, weight, icon and popup group are fixed at
 * construction, and init lists the activate signal among bindableChildren under the name
 * "activate".
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.string.IPrintable

abstract class RdProjectViewPaneBase(
    val id: String,
    val name: String,
    val weight: Int,
    val icon: IconModel?,
    val popupActionGroup: String,
    protected val _activate: RdSignal<Unit>
) : RdBindableBase(), IPrintable {
    //fields
    val activate: IAsyncSignal<Unit> get() = _activate
    //initializer
    init {
        bindableChildren.add("activate" to _activate)
    }
}
