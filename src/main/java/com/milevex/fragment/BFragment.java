package com.milevex.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of BaseAppFragment: keeps the Context the fragment is attached to.
 */
public class BFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
