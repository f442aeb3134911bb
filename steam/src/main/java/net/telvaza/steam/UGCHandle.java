package net.telvaza.steam;

/**
 * The handle of a shared file (user generated content).
 */
public class UGCHandle extends Handle {

	/**
	 * Fixed so serialized handles stay readable when this class changes.
	 */
	private static final long serialVersionUID = 1L;

	public UGCHandle(long handle) {
		super(handle);
	}
}
