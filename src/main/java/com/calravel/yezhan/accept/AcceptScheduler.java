/*
 * Thread choices for Accept.acceptScheduler; Accept defaults it to MAIN_THREAD.
 */
package com.calravel.yezhan.accept;

public enum AcceptScheduler {
    MAIN_THREAD,
    NEW_THREAD,
    IO,
    COMPUTATION,
    TRAMPOLINE,
    IMMEDIATE,
    EXECUTOR,
    HANDLER
}
