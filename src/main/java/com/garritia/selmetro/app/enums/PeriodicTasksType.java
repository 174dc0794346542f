/*
 * Two constants, LIVE_CLASS_ANNOUNCEMENTS and LIVE_CLASS_CHAT, carrying no data or behaviour.
 */
package com.garritia.selmetro.app.enums;

public enum PeriodicTasksType {
	LIVE_CLASS_ANNOUNCEMENTS, LIVE_CLASS_CHAT;
}
