package com.wellaren.event;

/**
 * An activity result on the sign-in screen, posted on the EventBus.
 */
public final class AuthEvent {
    public final int requestCode;
    public final int resultCode;

    public AuthEvent(int requestCode, int resultCode) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }
}
