/*
 * Lists the atlas nodes held by an activity-scoped LocationViewModel as tappable rows. Fragments
 * of the same activity that fetch the view model this way share it, and so share the selection.
 * Each atlas the LiveData emits rebuilds every row. A tap records the node in the view model, then
 * pops this page off the back stack.
 */
package pages;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import network.bigmama.R;
import network.bigmama.protocol.ProtoModel;
import network.bigmama.service.LocationViewModel;
import util.NodeLabelFormatter;

/**
 * The atlas's nodes; choosing one selects it and goes back.
 */
public class NodeListFragment extends Fragment {
    public NodeListFragment() {
        super(R.layout.node_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LocationViewModel viewModel = new ViewModelProvider(requireActivity()).get(LocationViewModel.class);
        LinearLayout list = view.findViewById(R.id.node_list);
        // The observer is bound to the view's lifecycle, so it stops once the view is destroyed
        // and is registered again if the view is recreated.
        viewModel.getNodes().observe(getViewLifecycleOwner(), atlas -> {
            // Clearing first keeps a new emission from appending a second copy of every row.
            list.removeAllViews();
            for (ProtoModel.AtlasNode node : atlas.getNodesList()) {
                TextView row = (TextView) getLayoutInflater().inflate(R.layout.node_item, list, false);
                row.setText(NodeLabelFormatter.format(node));
                row.setOnClickListener(v -> {
                    viewModel.selectNode(node);
                    getParentFragmentManager().popBackStack();
                });
                list.addView(row);
            }
        });
    }
}
