/*
 * Download request entity holding the target file path and the current and total sizes. Only
 * classes in this package can set the message or progress, through package-private setters.
 */
package com.bralaren.framework.net.rbd;

import com.bralaren.framework.net.Entity;

public class RBDEntity extends Entity {

	private static final long serialVersionUID = -6251981513230521332L;
	
	private long curentSize;
	private long totalSize;
	private String filePath;
	
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String value) {
		this.filePath = value;
	}
	
	void setMessage(String value) {
		this.message = value;
	}
	
	public long getTotalSize() {
		return totalSize;
	}
	
	public long getCurentSize() {
		return curentSize;
	}
	
	void setDownloadProgress(long curentSize, long totalSize) {
		this.curentSize = curentSize;
		this.totalSize = totalSize;
	}

	/**
	 * Overrides the base entity's default priority with 2.
	 */
	@Override
	protected int getDefaultPriority() {
		return 2;
	}
}
