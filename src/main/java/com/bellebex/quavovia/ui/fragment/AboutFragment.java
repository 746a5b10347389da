/*
 * Builds the About screen from the frag_about layout and reports it to analytics whenever the
 * fragment starts. Once the view exists, onViewCreated checks that nine child views are present,
 * stopping at the first missing one. It then fills the version text and attaches one
 * AboutClickListener to each of the three buttons. The root of the layout is expected to be a
 * ConstraintLayout.
 */
package com.bellebex.quavovia.ui.fragment;

import app.device.ui.AboutClickListener;
import app.device.ui.BaseFragment;

import util.DeviceUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import analytics.AnalyticsUtil;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.Screen;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Arrays;

import androidx.fragment.app.FragmentActivity;

public final class AboutFragment extends BaseFragment {

    @Override
    public final Screen getScreen() {
        return new Screen.About(R.id.aboutFragment);
    }

    public AboutFragment() {
        super(R.layout.frag_about);
    }

    /**
     * Runs on every start, not only the first, so each return to this screen is reported again;
     * when the fragment is not attached to an activity, the report is skipped.
     */
    @Override
    public final void onStart() {
        super.onStart();
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            AnalyticsUtil.setCurrentScreen(hostActivity, "AboutFragment");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        DeviceUtils.checkNotNullParameter("view", view);
        // Id of the view being looked up, reported if it is missing
        int i = R.id.fButSend;
        // Each step sets i before its lookup, so when a view is absent the thrown message names
        // the first missing ID. For example, if id_guideline is absent, i still holds
        // R.id.id_guideline and the message ends with its resource name in package:id/entry form.
        View sendButton = (FloatingActionButton) view.findViewById(R.id.fButSend);
        if (sendButton != null) {
            i = R.id.id_guideline;
            // The guideline, image and three text views are only required to exist; their results
            // are not kept.
            if ((Guideline) view.findViewById(R.id.id_guideline) != null) {
                i = R.id.id_imageView_load;
                if ((ImageView) view.findViewById(R.id.id_imageView_load) != null) {
                    i = R.id.fButOpenSource;
                    View openSourceButton = (ImageButton) view.findViewById(R.id.fButOpenSource);
                    if (openSourceButton != null) {
                        i = R.id.id_tv_software;
                        if ((TextView) view.findViewById(R.id.id_tv_software) != null) {
                            i = R.id.id_tv_version;
                            if ((TextView) view.findViewById(R.id.id_tv_version) != null) {
                                i = R.id.tvAboutDescription;
                                if ((TextView) view.findViewById(R.id.tvAboutDescription) != null) {
                                    i = R.id.id_textView_version_text;
                                    TextView textView = (TextView) view.findViewById(R.id.id_textView_version_text);
                                    if (textView != null) {
                                        i = R.id.id_imageView_twitter;
                                        View twitterButton = (ImageButton) view.findViewById(R.id.id_imageView_twitter);
                                        if (twitterButton != null) {
                                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                            // The template's placeholders are filled in order,
                                            // first with the string "3.3.13" and then with the
                                            // integer 110. A template whose placeholders don't
                                            // match those types throws at format time.
                                            String string = getResources().getString(R.string.msg_version);
                                            DeviceUtils.checkNotNullExpressionValue("getString(...)", string);
                                            Object[] formatArgs = {"3.3.13", Integer.valueOf(110)};
                                            textView.setText(String.format(string, Arrays.copyOf(formatArgs, formatArgs.length)));
                                            // Each listener receives this fragment and a distinct
                                            // integer: 0 for the send button, 1 for the twitter
                                            // button and 2 for the open-source button.
                                            sendButton.setOnClickListener(new AboutClickListener(this, 0));
                                            twitterButton.setOnClickListener(new AboutClickListener(this, 1));
                                            openSourceButton.setOnClickListener(new AboutClickListener(this, 2));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
