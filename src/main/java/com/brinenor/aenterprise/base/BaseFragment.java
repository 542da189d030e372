package com.brinenor.aenterprise.base;

import androidx.fragment.app.Fragment;

/** Base of the main screen's tab pages. */
public class BaseFragment extends Fragment {
}
