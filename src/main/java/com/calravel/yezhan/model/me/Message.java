package com.calravel.yezhan.model.me;

/**
 * One message of the user. No caller reads a field yet, so it declares none; fields come with the
 * message screen.
 */
public class Message {
}
