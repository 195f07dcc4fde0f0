/*
 * Stand-in for the Share SDK's one-key share (cn.sharesdk.onekeyshare), which no package registry serves.
 * Written from WebViewToolBar's calls only: show() hands title, text, url and picture to the system
 * share chooser (Intent.ACTION_SEND).
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class OnekeyShare {

	private String notificationTitle;
	private String title;
	private String text;
	private String imagePath;
	private String imageUrl;
	private String url;

	/**
	 * @param icon 通知图标（系统选择器不用）
	 * @param title 用作选择器标题
	 */
	public void setNotification(int icon, String title) {
		notificationTitle = title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** 本地图片路径，作为附件分享 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/** 在线图片地址，附在分享文本后 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** 系统选择器总是显示分享列表，无静默分享 */
	public void setSilent(boolean silent) {
	}

	/** 系统选择器本身即为对话框 */
	public void setDialogMode() {
	}

	/** 系统选择器不做SSO授权 */
	public void disableSSOWhenAuthorize() {
	}

	/**
	 * 通过系统分享选择器分享
	 */
	public void show(Context context) {
		StringBuilder sb = new StringBuilder();
		for (String part : new String[] { text, url, imageUrl }) {
			if (!TextUtils.isEmpty(part)) {
				if (sb.length() > 0)
					sb.append('\n');
				sb.append(part);
			}
		}

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
		if (TextUtils.isEmpty(imagePath)) {
			intent.setType("text/plain");
		} else {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}

		Intent chooser = Intent.createChooser(intent, notificationTitle);
		if (!(context instanceof Activity))
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
