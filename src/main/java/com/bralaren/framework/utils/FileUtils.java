/*
 * Helpers for text files in the app cache directory, line lists from assets, and the byte count
 * behind a content Uri. Read and write failures are logged through LogUtils and become null or 0,
 * but the asset reader returns null without logging.
 */
package com.bralaren.framework.utils;

import android.content.Context;
import android.net.Uri;

import com.bralaren.framework.BaseApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 文件读写：缓存目录下的文本、assets 文本、Uri 内容的长度
 */
public class FileUtils {

	/**
	 * 读取缓存目录下相对路径的文件；没有时返回 null
	 */
	public static String getStringFromCachePath(String path) {
		File file = new File(BaseApplication.get().getCacheDir(), path);
		// A missing file returns null without any log entry; only I/O errors while reading are
		// logged.
		if (!file.exists()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Copies the file in 4096-byte chunks until read returns -1, so the whole file is held
			// in memory before it is decoded as UTF-8.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			LogUtils.error(FileUtils.class.getSimpleName(), e);
			return null;
		}
	}

	/**
	 * 保存文本到缓存目录下的相对路径，按需建立上级目录
	 */
	public static void saveString2CachePath(String data, String path) {
		File file = new File(BaseApplication.get().getCacheDir(), path);
		// Creates missing directories for nested paths such as a/b.txt. The result is ignored, so
		// a failure shows up as an IOException when the stream opens.
		file.getParentFile().mkdirs();
		try {
			// Truncates and overwrites any existing file; it does not append.
			FileOutputStream out = new FileOutputStream(file);
			out.write(data.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			LogUtils.error(FileUtils.class.getSimpleName(), e);
		}
	}

	/**
	 * 按行读取 assets 里的文件；没有这个文件时返回 null
	 */
	public static ArrayList<String> getAssetStringArray(String path) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					BaseApplication.get().getAssets().open(path), "UTF-8"));
			ArrayList<String> lines = new ArrayList<String>();
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
			reader.close();
			return lines;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Uri 内容的字节数；读不到时返回 0
	 */
	public static long getFileLength(Context context, Uri uri) {
		long length = 0;
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			byte[] buffer = new byte[4096];
			int len;
			// The length comes from reading the entire stream, not from metadata. If a read fails
			// partway, the bytes counted so far are returned.
			while ((len = in.read(buffer)) != -1) {
				length += len;
			}
			in.close();
		} catch (IOException e) {
			LogUtils.error(FileUtils.class.getSimpleName(), e);
		}
		return length;
	}
}
