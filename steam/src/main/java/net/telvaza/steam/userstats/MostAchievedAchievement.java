/*
 * Holds an achievement's name, the float percentage of players who have it, and an achieved flag,
 * all immutable; toString prints the three.
 */
package net.telvaza.steam.userstats;

/**
 * An achievement with the percentage of players who have it.
 */
public class MostAchievedAchievement {

	private final String name;
	/**
	 * The percentage is stored as given; its range is not checked here.
	 */
	private final float percent;
	private final boolean achieved;

	public MostAchievedAchievement(String name, float percent, boolean achieved) {
		this.name = name;
		this.percent = percent;
		this.achieved = achieved;
	}

	public String getName() {
		return name;
	}

	public float getPercent() {
		return percent;
	}

	public boolean isAchieved() {
		return achieved;
	}

	@Override
	public String toString() {
		return "MostAchievedAchievement [name=" + name + ", percent=" + percent + ", achieved=" + achieved + "]";
	}
}
