/*
 * A checked exception that carries only a detail message, passed to Exception.
 */
package com.garritia.selmetro.app.exception;

public class ThumbEntryException extends Exception {
	public ThumbEntryException(String detailMessage) {
		super(detailMessage);
	}
}
