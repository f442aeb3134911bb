package net.telvaza.steam;

/**
 * Whether a user owns an app (EUserHasLicenseForAppResult).
 */
public enum UserHasLicenseForAppResult implements IntEnum {
	/**
	 * The numbers mirror EUserHasLicenseForAppResult and must keep their values.
	 */
	HasLicense(0),
	DoesNotHaveLicense(1),
	NoAuth(2),
	;

	private final int value;

	private UserHasLicenseForAppResult(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
