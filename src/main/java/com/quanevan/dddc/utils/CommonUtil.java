/*
 * Small UI helpers shared by the screens: toasts, the title bar with its back button, a white
 * confirm dialog and a progress dialog. The title helper expects the activity's layout to contain
 * tv_title and ib_back, so call it after setContentView.
 */
package com.quanevan.dddc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.dddc.R;

public class CommonUtil {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 设置标题栏:标题文字,返回按钮关闭页面
	 */
	public static void initTitle(final Activity activity, String title) {
		((TextView) activity.findViewById(R.id.tv_title)).setText(title);
		activity.findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	/**
	 * 白色确认对话框,按钮回调listener的confirm(type)和cancel(type);其余参数为空时用默认
	 */
	public static Dialog myDialogWhite(Context context, String msg, final int type,
			final DialogInterface listener, String title, String confirmText, String cancelText,
			String confirmColor, String cancelColor) {
		// The dialog is returned unshown. The caller must show and dismiss it, since the buttons
		// only forward to the listener.
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog);
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(msg);
		// An empty title keeps the layout's own text, and passing "" as the color skips coloring.
		setText((TextView) dialog.findViewById(R.id.dialog_title), title, "");
		Button confirm = (Button) dialog.findViewById(R.id.left_button);
		Button cancel = (Button) dialog.findViewById(R.id.right_button);
		setText(confirm, confirmText, confirmColor);
		setText(cancel, cancelText, cancelColor);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both callbacks get the same type, so one listener can serve several dialogs.
				listener.confirm(type);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.cancel(type);
			}
		});
		return dialog;
	}

	private static void setText(TextView tv, String text, String color) {
		if (!TextUtils.isEmpty(text)) {
			tv.setText(text);
		}
		if (!TextUtils.isEmpty(color)) {
			// Color.parseColor throws IllegalArgumentException for text it cannot read, such as
			// "#GGG"; "#FFFFFF" works.
			tv.setTextColor(Color.parseColor(color));
		}
	}

	/**
	 * Returned unshown; BasicActivity.showProgressBar shows it and keeps it for closing.
	 */
	public static ProgressDialog myProgressDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		return dialog;
	}

	public interface DialogInterface {
		void confirm(int type);

		void cancel(int type);
	}
}
