/*
 * Builds a message dialog from a custom layout whose title, icon and button parts start hidden.
 * Chained setters reveal the title and buttons, and each returns the same dialog. The constructor
 * looks up every view first, so the setters can run in any order before show. Every button starts
 * with a shared listener that only dismisses the dialog, and giving a button its own listener
 * replaces that one.
 */
package com.brivorio.joke.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivorio.joke.R;

public final class MessageDialog extends Dialog {
	private RelativeLayout titleLayout;
	private RelativeLayout buttonLayout;
	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;
	private ImageView iconView;

	public MessageDialog(Context context) {
		super(context, R.style.MessageDialog);

		// The built-in title bar is dropped because the layout draws its own title row.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.custom_dialog_message);

		this.titleLayout = (RelativeLayout) this
				.findViewById(R.id.dialog_message_layout_title);
		this.buttonLayout = (RelativeLayout) this
				.findViewById(R.id.dialog_message_layout_button);
		this.titleView = (TextView) this.findViewById(R.id.dialog_message_title);
		this.iconView = (ImageView) this.findViewById(R.id.dialog_message_icon);
		this.messageView = (TextView) this.findViewById(R.id.dialog_message);
		this.positiveButton = (Button) this
				.findViewById(R.id.dialog_message_btn_positive);
		this.negativeButton = (Button) this
				.findViewById(R.id.dialog_message_btn_negative);
		this.neutralButton = (Button) this
				.findViewById(R.id.dialog_message_btn_neutral);

		// Everything but the message starts gone; the title and button setters make their parts
		// visible again.
		this.titleLayout.setVisibility(View.GONE);
		this.titleView.setVisibility(View.GONE);
		this.buttonLayout.setVisibility(View.GONE);
		this.positiveButton.setVisibility(View.GONE);
		this.negativeButton.setVisibility(View.GONE);
		this.neutralButton.setVisibility(View.GONE);
		this.iconView.setVisibility(View.GONE);

		// One shared listener, so a click on any button closes the dialog unless a setter installs
		// another listener.
		DialogClickListener dialogClickListener = new DialogClickListener(this);
		this.positiveButton.setOnClickListener(dialogClickListener);
		this.negativeButton.setOnClickListener(dialogClickListener);
		this.neutralButton.setOnClickListener(dialogClickListener);

	}

	public MessageDialog showDefaultTitle() {
		this.titleView.setText(R.string.default_title);
		this.titleView.setVisibility(View.VISIBLE);
		this.titleLayout.setVisibility(View.VISIBLE);
		return this;
	}

	public MessageDialog setMessageRes(int resId) {

		this.messageView.setText(resId);
		return this;
	}

	public MessageDialog setTitle(String title) {
		// A null or empty title leaves the title row as it was, which is hidden unless it was
		// shown earlier.
		if (title != null && !"".equals(title)) {
			this.titleView.setText(title);
			this.titleView.setVisibility(View.VISIBLE);
			this.titleLayout.setVisibility(View.VISIBLE);
		}

		return this;
	}

	public MessageDialog setPositiveButton(String title,
			View.OnClickListener clickListener) {
		// The button row becomes visible even when the title is null or empty; the button then
		// keeps its layout text.
		this.buttonLayout.setVisibility(View.VISIBLE);

		if (title != null && !"".equals(title)) {
			this.positiveButton.setText(title);
		}

		// A null listener keeps the default dismiss listener, but a non-null one replaces it and
		// must dismiss the dialog itself if that is wanted.
		if (clickListener != null)
			this.positiveButton.setOnClickListener(clickListener);

		this.positiveButton.setVisibility(View.VISIBLE);
		return this;
	}

	public MessageDialog setMessage(String message) {

		// A null or empty message keeps the text set before, such as one from setMessageRes.
		if (message != null && !"".equals(message)) {
			this.messageView.setText(message);
		}

		return this;
	}

	public MessageDialog setNegativeButton(String title,
			View.OnClickListener clickListener) {
		this.buttonLayout.setVisibility(View.VISIBLE);

		if (title != null && !"".equals(title)) {
			this.negativeButton.setText(title);
		}

		// Unlike setPositiveButton, the listener is set even when it is null, which replaces the
		// default dismiss listener.
		this.negativeButton.setOnClickListener(clickListener);
		this.negativeButton.setVisibility(View.VISIBLE);
		return this;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The five D-pad keys are consumed here, so they never reach the dialog's views for focus
		// moves or clicks; all other keys pass on.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
			return true;
		}

		return super.dispatchKeyEvent(event);
	}
}
