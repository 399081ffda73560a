/*
 * Builds the navigation drawer from a data-bound layout that calls the public handlers below. Page
 * handlers create a fresh page fragment on each click and push it through
 * FooActivity.showContentFragment under a back-stack name. The other handlers send logs through an
 * email chooser, open the store's subscription page or close the drawer.
 */
package network.bigmama.ux;

import pages.AboutFragment;
import pages.FaqFragment;
import pages.PrivacyFragment;
import pages.TermsFragment;
import pages.TextPageFragment;

import util.LogTags;

import app.ui.binding.MenuDrawerBinding;

import logging.LogCollector;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import network.bigmama.R;
import network.bigmama.service.LocationViewModel;

/**
 * Drawer menu whose handlers are bound through data binding. Handlers cast requireActivity() to FooActivity, so
 * any other type fails with ClassCastException.
 */
public class MenuDrawerFragment extends Fragment {

	private static final String TAG = LogTags.forClass(MenuDrawerFragment.class);

	/**
	 * Shared by all instances. The static block fixes its zone to UTC, so log subjects carry UTC
	 * times whatever the device zone is. MMM gives a short month name in the default locale.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");

	static {
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	private LocationViewModel viewModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		viewModel = new ViewModelProvider(requireActivity())
			.get(LocationViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MenuDrawerBinding rootView = DataBindingUtil.inflate(inflater, R.layout.menu_drawer, container, false);

		rootView.setLifecycleOwner(this);
		rootView.setMenuFragment(this);
		rootView.setViewModel(viewModel);

		return rootView.getRoot();
	}

	public void onAboutClicked(View view) {
		((FooActivity) requireActivity()).showContentFragment("about", new AboutFragment());
	}

	public void onSendLogsClicked(View view) {
		try {
			// The message is the diagnostics, a space and the node id, then the collected logs
			// between two lines of equals signs. Any exception while collecting or starting the
			// chooser ends in a long toast with its text and an error log, and nothing is sent.
			String logs = LogCollector.collect(100 * 1024);
			String id = viewModel.getNodeId();
			String message = viewModel.getDiagnostics() + " " + id + "\n======\n" + logs + "\n======\n";

			// The message/rfc822 type asks the chooser for email-capable apps.
			ShareCompat.IntentBuilder.from(requireActivity())
							 .setType("message/rfc822")
							 .setEmailTo(new String[]{"appsupport@sparrow.example"})
							 .setChooserTitle("Send Sparrow Logs to Support")
							 .setSubject("Sparrow Logs from " + DATE_FORMAT.format(new Date()))
							 .setText(message)
							 .startChooser();
		}
		catch(Exception e) {
			Toast.makeText(requireContext(), "failed to get the logs: " + e, Toast.LENGTH_LONG).show();
			Log.e(TAG, "failed to get the logs", e);
		}
	}

	public void onCloseClicked(View view) {
		((FooActivity) requireActivity()).closeDrawer();
	}

	public void onFaqClicked(View view) {
		((FooActivity) requireActivity()).showContentFragment("faq", new FaqFragment());
	}

	public void onPrivacyClicked(View view) {
		// The title is turned off before the page is handed over, here and for the terms page
		// below.
		TextPageFragment content = new PrivacyFragment();
		content.setShowTitle(false);
		((FooActivity) requireActivity()).showContentFragment("privacyPolicy", content);
	}

	public void onSubscriptionsClicked(View view) {
		// There is no catch here: if no app handles the view intent, startActivity throws.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
	}

	public void onTermsClicked(View view) {
		TextPageFragment content = new TermsFragment();
		content.setShowTitle(false);
		((FooActivity) requireActivity()).showContentFragment("terms", content);
	}

}
