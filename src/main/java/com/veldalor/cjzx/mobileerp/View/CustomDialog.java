/*
 * Dialog for entering a stocktaking count. A Builder collects two text lines, the cancelable flag
 * and two buttons; create() then inflates the layout and wires them up. Every edit of the input is
 * parsed into the static map from getIsSelected(). That map is shared by all dialogs and outlives
 * them, so callers read "count" from it in their button listener.
 */
package com.veldalor.cjzx.mobileerp.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.R;

import java.util.HashMap;
import java.util.Map;

/** 盘点数量输入框：输入的数量在 getIsSelected() 的 "count" 中，非整数时没有 "count" */
public class CustomDialog extends Dialog {
	/**
	 * Static, so a value left from an earlier dialog stays until an edit in any dialog overwrites
	 * or removes it.
	 */
	private static final Map<String, Integer> isSelected = new HashMap<String, Integer>();

	public CustomDialog(Context context) {
		super(context);
	}

	public static Map<String, Integer> getIsSelected() {
		return isSelected;
	}

	public static class Builder {
		private final Context context;
		private boolean cancelable = true;
		private String name, sum, positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Defaults to true and is passed to setCancelable in create(), which decides whether back
		 * or an outside tap dismisses the dialog.
		 */
		public Builder setCancle(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setMessageName(String name) {
			this.name = name;
			return this;
		}

		/**
		 * Shown in the view with id dialog_goods_code.
		 */
		public Builder setMessageSum(String sum) {
			this.sum = sum;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// Must come before setContentView, because Android throws when a window feature is
			// requested after content is added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog);
			dialog.setCancelable(cancelable);
			((TextView) dialog.findViewById(R.id.dialog_goods_name)).setText(name);
			((TextView) dialog.findViewById(R.id.dialog_goods_code)).setText(sum);
			((EditText) dialog.findViewById(R.id.dialog_count)).addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				// Runs after every edit. "12" stores 12, while empty text, "1.5" or a number
				// beyond int range throws NumberFormatException and removes the key.
				public void afterTextChanged(Editable s) {
					try {
						isSelected.put("count", Integer.valueOf(s.toString().trim()));
					} catch (NumberFormatException e) {
						isSelected.remove("count");
					}
				}
			});
			button(dialog, R.id.dialog_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			button(dialog, R.id.dialog_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		/**
		 * A click calls the listener with this dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
		 * Nothing here dismisses the dialog, so the listener must do that itself.
		 */
		private static void button(final CustomDialog dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			TextView button = (TextView) dialog.findViewById(id);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// With a null listener the button does nothing, and does not close the dialog
					// either.
					if (listener != null)
						listener.onClick(dialog, which);
				}
			});
		}
	}
}
