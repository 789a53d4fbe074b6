package com.oblebex.rider.entity.event;

/**token過期*/
public final class TokenInvalidEvent {

}
