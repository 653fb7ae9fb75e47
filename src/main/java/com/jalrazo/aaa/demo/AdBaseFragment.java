/*
 * Does for a fragment what the activity base does for a window: once the fragment's view exists,
 * it searches only that view for ViewGroups tagged "ad_banner" and "ad_native". It passes each
 * match, or null, to AdManager together with the host activity.
 */
package com.jalrazo.aaa.demo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.aaa.sdk.AdManager;

public class AdBaseFragment extends Fragment {

    /**
     * Same pre-order search as in AdBaseActivity: the first ViewGroup whose tag equals adName
     * wins, and views that are not ViewGroups are skipped.
     */
    private final ViewGroup _findAdContainer(ViewGroup root, String adName) {

        if (TextUtils.isEmpty(adName)) {
            return null;
        }
        int size = root.getChildCount();

        for (int i = 0; i < size; i++) {
            View view = root.getChildAt(i);
            if (view instanceof ViewGroup && adName.equals(view.getTag())) {
                return (ViewGroup) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = _findAdContainer((ViewGroup) view, adName);
                if (viewGroup != null) {
                    return viewGroup;
                }
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes onCreateView returned a ViewGroup; a plain View root would throw
        // ClassCastException.
        ViewGroup viewGroup = (ViewGroup) view;
        ViewGroup adContainer = _findAdContainer(viewGroup, "ad_banner");
        AdManager.showBannerAd(getActivity(), adContainer);

        adContainer = _findAdContainer(viewGroup, "ad_native");
        AdManager.showNativeAd(getActivity(), adContainer);
    }
}
