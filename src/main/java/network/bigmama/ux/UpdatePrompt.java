/*
 * Shows a non-cancelable update dialog when a VPN state change arrives while the view model
 * reports an update as required. Its button opens the app's page in the store app and then exits
 * the app.
 */
package network.bigmama.ux;

import com.google.common.base.Preconditions;

import util.LogTags;

import vpn.client.VpnState;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import network.bigmama.R;
import network.bigmama.service.LocationViewModel;

public class UpdatePrompt {

	private static final String TAG = LogTags.forClass(UpdatePrompt.class);

	private final FooActivity activity;

	private final LocationViewModel viewModel;

	/**
	 * Stops a second dialog from stacking on the first. The dismiss listener clears it, and that
	 * listener also fires after the cancel in openPlayStore.
	 */
	private boolean dialogShown;

	public UpdatePrompt(FooActivity activity, LocationViewModel viewModel) {
		this.activity = Preconditions.checkNotNull(activity);
		this.viewModel = Preconditions.checkNotNull(viewModel);
	}

	private void openPlayStore(DialogInterface dialog, int which) {
		// If the store cannot be opened, the failure is ignored and the app still exits.
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("https://play.google.com/store/apps/details?id=network.bigmama"));
			i.setPackage("com.android.vending");
			activity.startActivity(i);
		}
		catch(Exception ignored) {
		}

		dialog.cancel();
		activity.exitApp();
	}

	private void onDialogDismissed(DialogInterface dialog) {
		dialogShown = false;
	}

	private void showUpdateDialog() {
		if (activity.isFinishing()) {
			return;
		}

		new AlertDialog.Builder(activity)
			.setTitle(R.string.update_title)
			.setMessage(R.string.update_message)
			.setPositiveButton(R.string.update_button, (d, w) -> openPlayStore(d, w))
			.setOnDismissListener(dialog -> onDialogDismissed(dialog))
			.setCancelable(false)
			.show();

		// If the activity was finishing, no dialog is shown and the flag stays false, so a later
		// state change tries again.
		dialogShown = true;
	}

	public void onStatusChanged(VpnState status) {
		if (viewModel.isUpdateRequired()
			&& !dialogShown) {
			showUpdateDialog();
		}
	}

}
