/*
 * Dialog click handler for confirming exit: it keeps the channel SDK given at construction and, on
 * any click whatever the button, reports confirmation to that SDK's nsdk with null data.
 */
package com.welrirel.nsdk.channel;

import android.content.DialogInterface;

import com.welrirel.nsdk.NSdkStatusCode;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

	final BaseChannelSdk owner;

	ExitConfirmListener(BaseChannelSdk channelSdk) {
		this.owner = channelSdk;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the dialog before reporting 50 to the game.
		dialog.dismiss();
		owner.nsdk.onExitCallBack(NSdkStatusCode.EXIT_COMFIRM, null);
	}
}
