/*
 * Immutable pair of a download URL and a target file path that can cross the binder as a
 * Parcelable. Equality and hash use both fields, so LinkedList.remove in the service matches a
 * task by value, not by instance.
 */
package com.bralaren.framework.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 下载任务：url 与保存路径
 */
public class DownloadTask implements Parcelable {

	private final String url;
	private final String filePath;

	public DownloadTask(String url, String filePath) {
		this.url = url;
		this.filePath = filePath;
	}

	public String getUrl() {
		return url;
	}

	public String getFilePath() {
		return filePath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(filePath);
	}

	public static final Creator<DownloadTask> CREATOR = new Creator<DownloadTask>() {
		@Override
		public DownloadTask createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the two reads match the url-then-filePath
			// order used in writeToParcel.
			return new DownloadTask(source.readString(), source.readString());
		}

		@Override
		public DownloadTask[] newArray(int size) {
			return new DownloadTask[size];
		}
	};

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DownloadTask)) {
			return false;
		}
		DownloadTask other = (DownloadTask) o;
		// Objects.equals treats two null fields as equal and never throws on null.
		return Objects.equals(url, other.url) && Objects.equals(filePath, other.filePath);
	}

	@Override
	public int hashCode() {
		return Objects.hash(url, filePath);
	}
}
