package com.oblebex.rider.entity.event

/** A ride renamed: its id and new name. */
class EditRecordEvent(val id: String, val name: String)
