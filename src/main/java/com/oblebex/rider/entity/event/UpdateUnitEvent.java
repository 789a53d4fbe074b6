package com.oblebex.rider.entity.event;

/** 单位统一 */
public final class UpdateUnitEvent {
}
