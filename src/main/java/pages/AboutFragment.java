/*
 * Shows the about page's title and text from string resources.
 */
package pages;

import network.bigmama.R;

public class AboutFragment extends TextPageFragment {
    public AboutFragment() {
        super(R.string.about_title, R.string.about_text);
    }
}
