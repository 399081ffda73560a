/*
 * Asks the system for the VPN permission when the state turns UNAVAILABLE and the view model has a
 * permission intent, then reports the answer back as granted or denied.
 */
package network.bigmama.ux;

import com.google.common.base.Preconditions;

import vpn.client.VpnState;

import android.app.Activity;
import android.content.Intent;

import network.bigmama.service.LocationViewModel;

class ResolutionHandler {

	private final Activity activity;

	private final LocationViewModel viewModel;

	/**
	 * True from launching the request until its result arrives, so repeated UNAVAILABLE states
	 * start only one request.
	 */
	private boolean requestPending;

	public ResolutionHandler(Activity activity, LocationViewModel viewModel) {
		this.activity = Preconditions.checkNotNull(activity);
		this.viewModel = Preconditions.checkNotNull(viewModel);
	}

	private void requestResolution() {
		if (requestPending) {
			return;
		}

		activity.startActivityForResult(viewModel.getPermissionIntent(),
			38051);
		requestPending = true;
	}

	public boolean handleResult(int requestCode, int resultCode, Intent result) {
		if (requestCode == 38051) {
			// Any result code other than RESULT_OK, a cancel included, counts as denied.
			requestPending = false;

			if (resultCode == Activity.RESULT_OK) {
				viewModel.onPermissionGranted();
			}
			else {
				viewModel.onPermissionDenied();
			}
			return true;
		}
		return false;
	}

	public void onStatusChanged(VpnState status) {
		if (status == VpnState.UNAVAILABLE
			&& viewModel.getPermissionIntent() != null) {
			requestResolution();
		}
	}
}
