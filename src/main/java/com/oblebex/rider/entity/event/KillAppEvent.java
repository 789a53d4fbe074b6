package com.oblebex.rider.entity.event;

/**被踢下線*/
public final class KillAppEvent {
}
