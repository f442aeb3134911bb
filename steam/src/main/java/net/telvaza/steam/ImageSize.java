package net.telvaza.steam;

/**
 * Width and height of a Steam image, in pixels.
 */
public class ImageSize {

	/**
	 * Both values are set once by the constructor, which accepts any int without checking it.
	 */
	private final int width;
	private final int height;

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return "ImageSize [width=" + width + ", height=" + height + "]";
	}
}
