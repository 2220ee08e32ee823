/*
 * Concrete test implementations of the abstract icon, control, color-key and color types. Each is
 * a one-string data class whose companion is a marshaller built by textMarshaller, with its own
 * fixed id from 1 to 4. testContext registers these four marshallers and the three value models in
 * a fresh Serializers, together with any intern roots it is given.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.impl.InternRoot
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.ColorKeyModel
import com.jetbrains.rd.ide.model.IconModel
import kotlin.reflect.KClass

// Concrete types that the host hands in for the models' abstract ones.
data class TestIcon(val path: String) : IconModel() {
    companion object : IMarshaller<TestIcon> by textMarshaller(TestIcon::class, 1, ::TestIcon, TestIcon::path)
}

data class TestControl(val text: String) : BeControl() {
    companion object : IMarshaller<TestControl> by textMarshaller(TestControl::class, 2, ::TestControl, TestControl::text)
}

data class TestColorKey(val key: String) : ColorKeyModel() {
    companion object : IMarshaller<TestColorKey> by textMarshaller(TestColorKey::class, 3, ::TestColorKey, TestColorKey::key)
}

data class TestColor(val rgb: String) : AbstractColor() {
    companion object : IMarshaller<TestColor> by textMarshaller(TestColor::class, 4, ::TestColor, TestColor::rgb)
}

/**
 * The marshaller writes just the one string. writePolymorphic finds it by matching a value's class
 * against _type, and writes id ahead of the string so that readPolymorphic can pick this
 * marshaller again.
 */
fun <T : Any> textMarshaller(type: KClass<T>, id: Long, create: (String) -> T, text: (T) -> String) = object : IMarshaller<T> {
    override val _type = type
    override val id = RdId(id)
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = create(buffer.readString())
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T) = buffer.writeString(text(value))
}

fun testContext(vararg internRoots: Pair<String, InternRoot>) = SerializationCtx(Serializers().apply {
    listOf(TestIcon, TestControl, TestColorKey, TestColor, ValuePropertiesModel, ValueModel, ValueGroupModel).forEach(::register)
}, mapOf(*internRoots))
