// Stand-in for RongCloud IM 2.x io.rong.imkit.fragment.UriFragment (not served): working replacement, a fragment configured by a rong:// URI.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Without setUri the URI is the data of the hosting activity's intent.
 */
public abstract class UriFragment extends Fragment {
    private Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        if (uri == null && getActivity() != null && getActivity().getIntent() != null) {
            uri = getActivity().getIntent().getData();
        }
        return uri;
    }

    /**
     * @return true when the back press was consumed
     */
    public boolean onBackPressed() {
        return false;
    }
}
