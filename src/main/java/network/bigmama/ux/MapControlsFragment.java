/*
 * Shows the live map and its controls through data binding against the LocationViewModel shared
 * with the host activity. The view model is started when the fragment is created and stopped when
 * it is destroyed. Click handlers bound in the layout either call into FooActivity, which must be
 * the host, or switch the VPN on or off.
 */
package network.bigmama.ux;

import util.LogTags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.LiveMapBinding;

import network.bigmama.R;
import network.bigmama.service.LocationViewModel;
import network.bigmama.ux.livemap.LiveMap;

public class MapControlsFragment extends Fragment {

	private static final String TAG = LogTags.forClass(MapControlsFragment.class);

	private LocationViewModel viewModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		viewModel = new ViewModelProvider(requireActivity()).get(LocationViewModel.class);
		// start here is paired with stop in onDestroy.
		viewModel.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LiveMapBinding rootView = DataBindingUtil.inflate(inflater, R.layout.live_map, container, false);

		rootView.setLifecycleOwner(this);
		rootView.setViewModel(viewModel);
		rootView.setFragment(this);

		LiveMap liveMap = rootView.getRoot().findViewById(R.id.livemap);
		// The map's observers follow the view's lifecycle, so they end with this view, and a
		// recreated view gets a fresh LiveMap that subscribes again.
		liveMap.observe(getViewLifecycleOwner(), viewModel);

		return rootView.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		viewModel.stop();
	}

	public void onToggleDrawerClicked(View view) {
		((FooActivity) requireActivity()).toggleDrawer();
	}

	public void onShowNodeSelectorClicked(View view) {
		((FooActivity) requireActivity()).showNodeSelector();
	}

	public void onToggleClicked(View view) {

		// Only ENABLED and DISABLED act; in any other state the toggle does nothing.
		switch(viewModel.getVpnState()
									.getValue()) {

			case ENABLED:
				viewModel.disableVpn();
				break;
			case DISABLED:
				viewModel.enableVpn();
				break;
			default:
				break;
		}
	}

}
