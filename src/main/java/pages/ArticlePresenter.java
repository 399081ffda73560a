/*
 * Shows the intro article in a web view. While the intro flag is unset, it reports itself as
 * blocking so that the back key doesn't leave it. Clicking the title sets the flag and pops the
 * page.
 */
package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.ArticleBinding;
import network.bigmama.R;
import network.bigmama.service.LocationViewModel;

/**
 * The intro article. Its title continues, and until then the page holds the back key.
 */
public class ArticlePresenter extends Fragment implements BlockingFragment {
    private LocationViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this page shares the model and its onboarding flags with the
        // other screens.
        viewModel = new ViewModelProvider(requireActivity()).get(LocationViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArticleBinding binding = DataBindingUtil.inflate(inflater, R.layout.article, container, false);
        binding.setArticle(this);
        binding.webView.loadData(getString(R.string.intro_html), "text/html", "UTF-8");
        return binding.getRoot();
    }

    public void onTitleClicked(View view) {
        viewModel.getIntroFlag().set();
        getParentFragmentManager().popBackStack();
    }

    @Override
    public boolean isBlocking() {
        // Read from the preferences on each call, so the page stops blocking once the title click
        // sets the flag.
        return !viewModel.getIntroFlag().isSet();
    }
}
