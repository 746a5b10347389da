/*
 * Presents an SSH screen made of an image, a text whose links can be tapped, and a next button
 * that navigates to the donation destination. onViewCreated first checks that the three views
 * exist, and throws naming the first one that is missing. The root of the layout must be a
 * ScrollView. Each start reports the screen to analytics.
 */
package com.bellebex.quavovia.ui.fragment;

import app.device.ui.BaseFragment;

import util.DeviceUtils;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import analytics.AnalyticsUtil;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.Screen;

import androidx.fragment.app.FragmentActivity;

import androidx.navigation.fragment.NavHostFragment;

public final class SshPresentationFragment extends BaseFragment {

    @Override
    public final Screen getScreen() {
        return new Screen.Ssh(R.id.sshFragment);
    }

    public SshPresentationFragment() {
        super(R.layout.frag_ssh_pres);
    }

    @Override
    public final void onStart() {
        super.onStart();
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            AnalyticsUtil.setCurrentScreen(hostActivity, "SshPresentationFragment");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        DeviceUtils.checkNotNullParameter("view", view);
        // Id of the view being looked up, reported if it is missing
        int i = R.id.btn_next;
        // i is updated before each lookup, so the exception message names whichever view was
        // missing first.
        View nextButton = (Button) view.findViewById(R.id.btn_next);
        if (nextButton != null) {
            i = R.id.id_imageView_ssh;
            if ((ImageView) view.findViewById(R.id.id_imageView_ssh) != null) {
                i = R.id.id_textView_pres;
                TextView textView = (TextView) view.findViewById(R.id.id_textView_pres);
                if (textView != null) {
                    // The cast throws ClassCastException if the root of frag_ssh_pres is not a
                    // ScrollView.
                    ScrollView scrollView = (ScrollView) view;
                    // The NavController is looked up at click time, so the fragment must still be
                    // inside a NavHostFragment when the button is tapped.
                    nextButton.setOnClickListener(v -> NavHostFragment.findNavController(this).navigate(R.id.donationFragment));
                    // Without this movement method, links in the text are shown but do not respond
                    // to taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
