/*
 * Maps the four screen corners for overlay notifications to Steam's int codes 0 to 3, as
 * setOverlayNotificationPosition takes them.
 */
package net.telvaza.steam;

/**
 * Where the overlay shows notifications (ENotificationPosition).
 */
public enum NotificationPosition implements IntEnum {
	TopLeft(0),
	TopRight(1),
	BottomLeft(2),
	BottomRight(3),
	;

	private final int value;

	private NotificationPosition(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
