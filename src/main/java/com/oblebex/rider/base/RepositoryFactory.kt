package com.oblebex.rider.base

/** Hands out one shared instance of each repository class, created on first request. */
object RepositoryFactory {
    private val repositories = HashMap<Class<*>, Repository>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T : Repository> getRepository(clazz: Class<T>): T =
        repositories.getOrPut(clazz) { clazz.getDeclaredConstructor().newInstance() } as T
}
