/*
 * Wraps one Record as the entire payload of a delete event.
 */
package com.oblebex.rider.entity.event

import com.oblebex.rider.entity.Record

class DeleteRecordEvent(val record: Record)
