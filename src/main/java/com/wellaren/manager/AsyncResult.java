/*
 * Gson fills the fields from the server's JSON, and data stays null when the answer carries none.
 */
package com.wellaren.manager;

/**
 * The answer of a forum request: success, the server's message and the data.
 */
public final class AsyncResult<T> {
    public boolean success;
    public String message;
    public T data;
}
