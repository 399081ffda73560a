/*
 * Shows the terms on a text page. While the activity-scoped terms flag is unset, it also reveals
 * accept and decline buttons. Accepting sets that flag and pops this page. Declining sets a
 * separate declined flag and finishes the activity. isBlocking reads the flag through the view
 * model, so it needs onCreate to have run first.
 */
package pages;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import network.bigmama.R;
import network.bigmama.service.LocationViewModel;

/**
 * The terms of use. Until the user accepts them the page offers accept and decline and holds the
 * back key; declining closes the app.
 */
public class TermsFragment extends TextPageFragment implements BlockingFragment {
    private LocationViewModel viewModel;

    public TermsFragment() {
        super(R.string.terms_title, R.string.terms_text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is fetched in onCreate, before onViewCreated and isBlocking dereference
        // it.
        viewModel = new ViewModelProvider(requireActivity()).get(LocationViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is read once, when the view is built. If the terms were already accepted, the
        // buttons are left with whatever visibility the layout gives them.
        if (isBlocking()) {
            view.findViewById(R.id.page_buttons).setVisibility(View.VISIBLE);
            view.findViewById(R.id.accept).setOnClickListener(v -> {
                // The flag is set before popping, so isBlocking returns false from then on.
                viewModel.getTermsFlag().set();
                getParentFragmentManager().popBackStack();
            });
            view.findViewById(R.id.decline).setOnClickListener(v -> {
                viewModel.getDeclinedFlag().set();
                requireActivity().finish();
            });
        }
    }

    @Override
    public boolean isBlocking() {
        return !viewModel.getTermsFlag().isSet();
    }
}
