package com.minetro.clip;

/**
 * A file found by the scan: its path, the text the file list shows and its name. Two pojos with
 * the same path are equal, so a rescan adds no file twice.
 */
public class FilePojo {

	private String path;
	private String display;
	private String name;

	public FilePojo(String path, String display, String name) {
		this.path = path;
		this.display = display;
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public String getDisplay() {
		return display;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object other) {
		// Only the path counts: pojos with the same path but different display text or name are
		// equal.
		return other instanceof FilePojo && path.equals(((FilePojo) other).path);
	}

	@Override
	public int hashCode() {
		// Hashes the path alone to agree with equals, so hash sets keep one pojo per path.
		return path.hashCode();
	}
}
