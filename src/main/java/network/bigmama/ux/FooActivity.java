/*
 * Runs the app's one screen: a drawer layout whose content area keeps the map controls as its base
 * page, with other pages pushed over them on the back stack by showContentFragment and
 * showNodeSelector. The LocationViewModel is scoped to this activity, so fragments that fetch it
 * through requireActivity() share this instance. onCreate initialises and attaches it, and
 * onDestroy detaches it. Its VPN state drives ResolutionHandler and UpdatePrompt, and the
 * permission result comes back through onActivityResult. Play in-app update checks run on create,
 * fragment resume and resume.
 */
package network.bigmama.ux;

import util.LogTags;

import pages.ArticlePresenter;
import pages.BlockingFragment;
import pages.NodeListFragment;
import pages.TermsFragment;

import setup.EarlySetup;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import vpn.ActivityCallbacks;
import vpn.client.VpnSettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import network.bigmama.BMApplication;
import network.bigmama.R;
import network.bigmama.service.FlagStore;
import network.bigmama.service.LocationViewModel;

public class FooActivity extends FragmentActivity implements ActivityCallbacks {

	private static final String TAG = LogTags.forClass(FooActivity.class);

	AppUpdateManager appUpdateManager;

	private LocationViewModel viewModel;

	private DrawerLayout drawer;

	private ResolutionHandler activityResultHandler;

	private UpdatePrompt updatePrompt;

	/**
	 * Request code of the update flow. ResolutionHandler does not consume it, so its results go to
	 * super.onActivityResult.
	 */
	private final int requestCode = 13579;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		EarlySetup.install(this);

		super.onCreate(savedInstanceState);

		if (BMApplication.getDeviceId().contains("oculus") || BMApplication.getDeviceId().contains("meta")) {

			Toast.makeText(getApplicationContext(), "Unsupported Device !", Toast.LENGTH_LONG).show();
			finishAndRemoveTask();

		}

		appUpdateManager = AppUpdateManagerFactory.create(this);

		// This is the first of three update checks (create, onResumeFragments and resume). Each check uses its own
		// availability rule.
		appUpdateManager.getAppUpdateInfo()
						 .addOnSuccessListener(FooActivity.this::resolveRecoverable);

		VpnSettings.storeTierFromIntent(this, getIntent());

		viewModel = new ViewModelProvider(this).get(LocationViewModel.class);
		viewModel.init(getApplicationContext());
		viewModel.attach(this);

		setContentView(R.layout.activity_foo);

		drawer = findViewById(R.id.drawer_layout);

		// Both handlers observe the VPN state with this activity as owner, so each gets every
		// change while the activity is started.
		activityResultHandler = new ResolutionHandler(this, viewModel);
		viewModel.getVpnState()
						 .observe(this, activityResultHandler::onStatusChanged);

		updatePrompt = new UpdatePrompt(this, viewModel);
		viewModel.getVpnState()
						 .observe(this, updatePrompt::onStatusChanged);

		// A recreated activity gets its fragments and back stack back from the framework, so the
		// pages are added only on the first creation.
		if (savedInstanceState == null) {
			// This add is not on the back stack, while the replace that follows is, so Back from
			// the node list returns to the map controls.
			getSupportFragmentManager().beginTransaction()
							 .add(R.id.foocontent, new MapControlsFragment())
							 .commit();


			showContentFragment("nodes", new NodeListFragment());
		}

		// Without onboarding, only the exit dialog is shown. Otherwise each page whose flag is
		// unset is pushed over the node list. With both unset the intro shows first, and Back
		// leads through terms and the node list to the map.
		if (viewModel.isOnboarded()) {
			if (savedInstanceState == null) {
				showStartupPage(viewModel.getTermsFlag(), "terms", new TermsFragment());
				showStartupPage(viewModel.getIntroFlag(), "intro", new ArticlePresenter());
			}
		}
		else {
			showExitDialog();
		}



	}

	private void showStartupPage(FlagStore flagStore, String tag, Fragment content) {
		if (flagStore.isSet()) {
			return;
		}

		showContentFragment(tag, content);
	}

	private void showExitDialog() {
		// No dialog is built once the activity is finishing, as happens after the device check in
		// onCreate.
		if (isFinishing()) {
			return;
		}

		new AlertDialog.Builder(this)
			.setTitle(R.string.exit_title)
			.setMessage(R.string.exit_message)
			.setPositiveButton(android.R.string.ok, (dialog, which) -> onExitConfirmed(dialog, which))
			.show();
	}

	private void onExitConfirmed(DialogInterface dialog, int which) {
		exitApp();
	}

	private void resolveRecoverable(AppUpdateInfo status) {
		// The flow starts only for an available update that allows the immediate type. Any
		// throwable from starting it is printed and ignored.
		if (status.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
				&& status.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
			try {
				appUpdateManager.startUpdateFlowForResult(status, AppUpdateType.IMMEDIATE, this, requestCode);
			}
			catch(Throwable x) {
				x.printStackTrace();
			}
		}
	}

	/**
	 * On resume, only an update already in progress restarts the flow. Only SendIntentException is caught.
	 */
	private void resolveFailed(AppUpdateInfo status) {
		if (status.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
			try {
				appUpdateManager.startUpdateFlowForResult(status, AppUpdateType.IMMEDIATE, this, requestCode);
			}
			catch(IntentSender.SendIntentException x) {
				x.printStackTrace();
			}
		}
	}

	private void resolveFailedRetry(AppUpdateInfo status) {
		if (status.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
			try {
				appUpdateManager.startUpdateFlowForResult(status, AppUpdateType.IMMEDIATE, this, requestCode);
			}
			catch(IntentSender.SendIntentException x) {
				x.printStackTrace();
			}
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		appUpdateManager.getAppUpdateInfo()
						 .addOnSuccessListener(FooActivity.this::resolveFailedRetry);

		viewModel.refresh();
	}

	void closeDrawer() {
		try {
			// Any exception from the drawer is swallowed, here and in the other drawer helpers.
			drawer.closeDrawer(GravityCompat.START);
		}
		catch(Exception ignored) {
		}
	}

	void exitApp() {
		// The task's activities are finished before System.exit ends the process, so nothing after
		// this call runs.
		finishAffinity();
		System.exit(0);
	}

	void showContentFragment(String name, Fragment fragment) {
		try {
			drawer.closeDrawer(GravityCompat.START, false);
		}
		catch(Exception ignored) {
		}

		// setCustomAnimations comes before replace because it applies only to operations added
		// after it. The second pair plays when Back pops the entry. Each call adds a new entry
		// even if its name is already on the stack.
		getSupportFragmentManager().beginTransaction()
						 .addToBackStack(name)
						 .setCustomAnimations(R.animator.page_enter,
								R.animator.page_exit,
								R.animator.page_enter,
								R.animator.page_exit)
						 .replace(R.id.foocontent, fragment)
						 .commit();
	}

	void showNodeSelector() {
		// Unlike showContentFragment, this closes the drawer with animation and sets no custom
		// page animations.
		closeDrawer();

		getSupportFragmentManager().beginTransaction()
						 .addToBackStack("nodeSelector")
						 .replace(R.id.foocontent, new NodeListFragment())
						 .commit();
	}

	void toggleDrawer() {

		try {
			if (!drawer.isDrawerOpen(GravityCompat.START)) {
				drawer.openDrawer(GravityCompat.START);
			}
			else {
				drawer.closeDrawer(GravityCompat.START);
			}
		}
		catch(Exception ignored) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the permission request code is consumed. Other results, update-flow ones included,
		// reach the framework.
		if (!activityResultHandler.handleResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// Detach pairs with the attach in onCreate and runs before super.onDestroy.
		viewModel.detach(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.foocontent);

		// A content page that is a BlockingFragment reporting isBlocking swallows Back. Any other
		// page, or none, gets the default behaviour.
		if (contentFragment instanceof BlockingFragment
			&& ((BlockingFragment) contentFragment).isBlocking()) {
			return;
		}

		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		appUpdateManager.getAppUpdateInfo()
						 .addOnSuccessListener(FooActivity.this::resolveFailed);
	}
}
