package net.telvaza.steam.userstats;

/**
 * Whether an achievement is unlocked, and when (Unix time, 0 if never).
 */
public class AchievementAndUnlockTime {

	private final boolean achieved;
	private final int unlockTime;

	/**
	 * Both values are stored as given and never checked against each other, so achieved false with
	 * a nonzero time is kept.
	 */
	public AchievementAndUnlockTime(boolean achieved, int unlockTime) {
		this.achieved = achieved;
		this.unlockTime = unlockTime;
	}

	public boolean isAchieved() {
		return achieved;
	}

	public int getUnlockTime() {
		return unlockTime;
	}

	@Override
	public String toString() {
		return "AchievementAndUnlockTime [achieved=" + achieved + ", unlockTime=" + unlockTime + "]";
	}
}
