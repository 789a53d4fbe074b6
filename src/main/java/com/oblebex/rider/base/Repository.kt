package com.oblebex.rider.base

/** Marks a class that RepositoryFactory hands out as a single shared instance. */
interface Repository
