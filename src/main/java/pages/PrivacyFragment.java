/*
 * Shows the privacy policy's title and text on a text page.
 */
package pages;

import network.bigmama.R;

public class PrivacyFragment extends TextPageFragment {
    public PrivacyFragment() {
        super(R.string.privacy_title, R.string.privacy_text);
    }
}
