/*
 * Title-less dialog assembled by a fluent builder that inflates a caller-supplied layout and fills
 * in its icon, title, message and two buttons. Each button click runs the caller's listener, if
 * there is one, and then dismisses the dialog. The window gravity defaults to center.
 */
package com.bralaren.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.framework.R;

/**
 * 无标题栏的对话框，通过AlertDlgBuilder创建
 *
 */
public class MDialog extends Dialog {

	public MDialog(Context context) {
		super(context);
		// Window features must be requested before any content is set, so this runs in the
		// constructor, ahead of setContentView in create.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 提示对话框构造器，布局中需要有mdialog_icon、mdialog_title、mdialog_message、mdialog_positive、mdialog_negative
	 */
	public static class AlertDlgBuilder {
		private Context mContext;
		/**
		 * Stays 0 unless setLayoutView is called, and create inflates whatever value it holds.
		 */
		private int mLayoutResId;
		private int mGravity = Gravity.CENTER;
		private int mIcon;
		private String mTitle;
		private String mMessage;
		private String mPositiveText;
		private String mNegativeText;
		private View.OnClickListener mPositiveListener;
		private View.OnClickListener mNegativeListener;

		public AlertDlgBuilder(Context context) {
			mContext = context;
		}

		/**
		 * 对话框布局
		 */
		public AlertDlgBuilder setLayoutView(int layoutResId) {
			mLayoutResId = layoutResId;
			return this;
		}

		/**
		 * 对话框窗口的位置
		 */
		public AlertDlgBuilder setGravity(int gravity) {
			mGravity = gravity;
			return this;
		}

		/**
		 * 图标，0表示不显示图标
		 */
		public AlertDlgBuilder setIcon(int icon) {
			mIcon = icon;
			return this;
		}

		public AlertDlgBuilder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public AlertDlgBuilder setMessage(String message) {
			mMessage = message;
			return this;
		}

		public AlertDlgBuilder setPositiveButton(String text,
				View.OnClickListener listener) {
			mPositiveText = text;
			mPositiveListener = listener;
			return this;
		}

		public AlertDlgBuilder setNegativeButton(String text,
				View.OnClickListener listener) {
			mNegativeText = text;
			mNegativeListener = listener;
			return this;
		}

		public MDialog create() {
			MDialog dialog = new MDialog(mContext);
			View view = LayoutInflater.from(mContext).inflate(mLayoutResId, null);

			// All five ids are required. A missing one makes findViewById return null, and the
			// call that follows throws.
			ImageView icon = view.findViewById(R.id.mdialog_icon);
			if (mIcon != 0) {
				icon.setImageResource(mIcon);
			} else {
				icon.setVisibility(View.GONE);
			}
			((TextView) view.findViewById(R.id.mdialog_title)).setText(mTitle);
			((TextView) view.findViewById(R.id.mdialog_message)).setText(mMessage);
			// Both buttons are always bound, even when their text is null, so either one still
			// dismisses the dialog when tapped.
			bindButton(dialog, (TextView) view.findViewById(R.id.mdialog_positive),
					mPositiveText, mPositiveListener);
			bindButton(dialog, (TextView) view.findViewById(R.id.mdialog_negative),
					mNegativeText, mNegativeListener);

			dialog.setContentView(view);
			// Gravity positions the whole window; for example, Gravity.BOTTOM places the dialog at
			// the bottom of the screen.
			dialog.getWindow().setGravity(mGravity);
			return dialog;
		}

		/**
		 * 按钮点击时先执行监听（如有），再关闭对话框
		 */
		private void bindButton(final MDialog dialog, TextView button,
				String text, final View.OnClickListener listener) {
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener runs before dismiss, so it can still read the dialog's views.
					if (listener != null) {
						listener.onClick(v);
					}
					dialog.dismiss();
				}
			});
		}
	}
}
