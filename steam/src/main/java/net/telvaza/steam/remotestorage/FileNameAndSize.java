/*
 * Holds an immutable pair of a cloud file's name and int size, both set once in the constructor;
 * toString shows both fields.
 */
package net.telvaza.steam.remotestorage;

/**
 * The name and size of a cloud file.
 */
public class FileNameAndSize {

	private final String name;
	private final int size;

	public FileNameAndSize(String name, int size) {
		this.name = name;
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return size;
	}

	@Override
	public String toString() {
		return "FileNameAndSize [name=" + name + ", size=" + size + "]";
	}
}
