/*
 * Declares the public class PlayerStub, which has no fields or methods.
 */
package com.briravio.android;

public class PlayerStub {
}
