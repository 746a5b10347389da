/*
 * Builds a two-button alert from its arguments bundle. The first newInstance stores the message,
 * labels and request code. The second also stores an icon and a target fragment. At click time,
 * listener() picks the receiver and the request code is passed back.
 */
package com.bellebex.quavovia.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A question with a positive and a negative button. The answer goes, with the request code, to the
 * target fragment when one was given, else to the activity; either must be a DialogListener.
 */
public class AlertDialogFragment extends DialogFragment {

    public static final String TAG = AlertDialogFragment.class.getSimpleName();

    public interface DialogListener {
        void onPositiveChoice(int requestCode);

        void onNegativeChoice(int requestCode);
    }

    /**
     * Everything goes into arguments, so the dialog can be rebuilt from them after recreation.
     */
    public static AlertDialogFragment newInstance(String message, String positive, String negative, int requestCode) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("KEY_MESSAGE", message);
        args.putString("KEY_POSITIVE", positive);
        args.putString("KEY_NEGATIVE", negative);
        args.putInt("KEY_REQUEST_CODE", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    public static AlertDialogFragment newInstance(Fragment target, int iconRes, String message, String positive,
                                                  String negative, int requestCode) {
        AlertDialogFragment fragment = newInstance(message, positive, negative, requestCode);
        fragment.getArguments().putInt("KEY_ICON", iconRes);
        // The request code is stored both in the arguments and as the target request code;
        // onCreateDialog reads only the arguments.
        fragment.setTargetFragment(target, requestCode);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Read once and captured by both button lambdas.
        int requestCode = args.getInt("KEY_REQUEST_CODE");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getString("KEY_MESSAGE"))
                .setPositiveButton(args.getString("KEY_POSITIVE"), (d, which) -> listener().onPositiveChoice(requestCode))
                .setNegativeButton(args.getString("KEY_NEGATIVE"), (d, which) -> listener().onNegativeChoice(requestCode));
        // getInt returns 0 when the key is absent, so dialogs from the three-string newInstance,
        // or an iconRes of 0, show no icon.
        if (args.getInt("KEY_ICON") != 0) {
            builder.setIcon(args.getInt("KEY_ICON"));
        }
        return builder.create();
    }

    private DialogListener listener() {
        Fragment target = getTargetFragment();
        // The listener is resolved at each click, not when the dialog is created. With no target,
        // or a target that is not a DialogListener, the activity is cast, and that throws
        // ClassCastException if it is not one.
        return target instanceof DialogListener ? (DialogListener) target : (DialogListener) requireActivity();
    }
}
