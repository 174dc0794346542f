/*
 * Four constants, ASSIGNMENT through PACKAGE_CHAT, with no fields or behaviour.
 */
package com.garritia.selmetro.app.enums;

public enum ClassDemo {
	ASSIGNMENT, TALK_TO_EXPERT, HANDOUTS, PACKAGE_CHAT;
}
