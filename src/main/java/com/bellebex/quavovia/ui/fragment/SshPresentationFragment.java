package com.bellebex.quavovia.ui.fragment;

import app.device.ui.BaseFragment;

import support.ViewBinder;

import checks.DeviceUtils;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import common.BundleVerifier;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.Screen;

import host.FragmentHost;

import listeners.FragmentClickListener;

public final class SshPresentationFragment extends BaseFragment {

    @Override
    public final Screen getScreen() {
        return new Screen.Ssh(2131296876);
    }

    public SshPresentationFragment() {
        super(R.layout.frag_ssh_pres);
    }

    @Override
    public final void onStart() {
        mCalled = true;
        FragmentHost hostActivity = getHostActivity();
        if (hostActivity != null) {
            BundleVerifier.trackScreen(hostActivity, "SshPresentationFragment");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        DeviceUtils.checkNotNullParameter("view", view);
        // Id of the view being looked up, reported if it is missing
        int i = R.id.btn_next;
        View nextButton = (Button) ViewBinder.findChildViewById(view, R.id.btn_next);
        if (nextButton != null) {
            i = R.id.id_imageView_ssh;
            if ((ImageView) ViewBinder.findChildViewById(view, R.id.id_imageView_ssh) != null) {
                i = R.id.id_textView_pres;
                TextView textView = (TextView) ViewBinder.findChildViewById(view, R.id.id_textView_pres);
                if (textView != null) {
                    ScrollView scrollView = (ScrollView) view;
                    nextButton.setOnClickListener(new FragmentClickListener(3, this));
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
