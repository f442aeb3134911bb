/*
 * Immutable pair of session counts for a friend, set once by the public constructor. equals and
 * hashCode use both ints, so two instances with the same numbers behave as equal map keys.
 */
package net.telvaza.steam.friends;

/**
 * Session state for a friend
 * <p>
 * 
 */
public class FriendSessionStateInfo {
	/**
	 * No range check is made: any int, including a negative one, is stored as given.
	 */
	private final int onlineSessionInstances;
	private final int publishedToFriendsSessionInstance;

	public FriendSessionStateInfo(int onlineSessionInstances, int publishedToFriendsSessionInstance) {
		this.onlineSessionInstances = onlineSessionInstances;
		this.publishedToFriendsSessionInstance = publishedToFriendsSessionInstance;
	}

	public int getOnlineSessionInstances() {
		return onlineSessionInstances;
	}

	public int getPublishedToFriendsSessionInstance() {
		return publishedToFriendsSessionInstance;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds with multiplier 31. For (2, 1) the result is (31*1+2)*31+1 = 1024.
		result = prime * result + onlineSessionInstances;
		result = prime * result + publishedToFriendsSessionInstance;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares with getClass rather than instanceof, so a subclass instance never equals a
		// base instance.
		if (getClass() != obj.getClass())
			return false;
		FriendSessionStateInfo other = (FriendSessionStateInfo) obj;
		if (onlineSessionInstances != other.onlineSessionInstances)
			return false;
		if (publishedToFriendsSessionInstance != other.publishedToFriendsSessionInstance)
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FriendSessionStateInfo [onlineSessionInstances=");
		builder.append(onlineSessionInstances);
		builder.append(", publishedToFriendsSessionInstance=");
		builder.append(publishedToFriendsSessionInstance);
		builder.append("]");
		return builder.toString();
	}

}
