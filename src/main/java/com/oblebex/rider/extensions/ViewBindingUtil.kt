/*
 * Inflates a binding whose class is known only as a generic type argument of the caller's class.
 * It finds that class by reflecting on the superclass chain and then calls the binding's static
 * three-argument inflate.
 */
package com.oblebex.rider.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the view binding named by a class's generic type argument.
 */
object ViewBindingUtil {

    /**
     * A null owner accepts the first parameterized superclass that carries a binding class.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateWithGeneric(obj: Any, inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): VB =
        inflateBindingWith(obj, null) { clazz ->
            clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, inflater, parent, attach) as VB
        }

    /** Finds the ViewBinding type argument that obj's class (or the one given to [owner]) carries. */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateBindingWith(obj: Any, owner: Class<*>?, block: (Class<VB>) -> VB): VB {
        // Starts at the runtime class. For example, with MainActivity extending
        // BaseActivity<ActivityMainBinding>, the first step already finds ActivityMainBinding;
        // each miss moves one superclass up.
        var c: Class<*>? = obj.javaClass
        while (c != null) {
            val type = c.genericSuperclass
            if (type is ParameterizedType && (owner == null || type.rawType == owner)) {
                // Type variables are not Class instances, so an argument that is still generic at
                // this level is skipped.
                type.actualTypeArguments.firstOrNull { it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) }
                    ?.let { return block(it as Class<VB>) }
            }
            c = c.superclass
        }
        // Reached when no class in the chain supplies a binding class.
        throw IllegalArgumentException("No ViewBinding type argument on ${obj.javaClass.name}")
    }
}
