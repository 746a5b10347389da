/*
 * Reformats the MAC field through DeviceInputFragment.formatMac as the user types, and keeps the
 * cursor in a sensible place. beforeTextChanged saves the old text, so onTextChanged can spot a
 * deleted separator and also delete the character before the cursor. The formatted text is then
 * written back while the watcher is detached.
 */
package app.device.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellebex.quavovia.databinding.FragmentDeviceInputBinding;

import com.bellebex.quavovia.ui.fragment.DeviceInputFragment;

public final class MacAddressTextWatcher implements TextWatcher {
    /**
     * Text before the latest edit; it is null until the first change.
     */
    public String previousText;
    public final DeviceInputFragment fragment;

    public MacAddressTextWatcher(DeviceInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.previousText = String.valueOf(charSequence);
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String text = String.valueOf(charSequence);
        DeviceInputFragment fragment = this.fragment;
        String formatMac = DeviceInputFragment.formatMac(text);
        int selectionStart = fragment.getBinding().deviceInputMac.getSelectionStart();
        String previous = this.previousText;
        int fallbackSelection = 0;
        // The separator comparison is skipped when the previous value is empty or one character
        // long.
        if (previous != null && previous.length() > 1) {
            int previousColons = DeviceInputFragment.countColons(previous);
            int currentColons = DeviceInputFragment.countColons(text);
            // Fewer separators than before: also drop the character in front of the cursor
            if (currentColons < previousColons) {
                // With the cursor at 5, head keeps indices 0–3 and tail starts at 5, so index 4 is
                // dropped; at cursor 0 nothing is dropped.
                String head = formatMac.substring(0, selectionStart > 0 ? selectionStart - 1 : selectionStart);
                String tail = formatMac.substring(selectionStart);
                formatMac = DeviceInputFragment.formatMac(head.concat(tail));
            }
        }
        // Characters added by formatting move the cursor forward, e.g. 12 typed and 13 formatted
        // moves it by 1; shrinking never moves it back.
        int lengthGrowth = formatMac.length() - text.length();
        if (lengthGrowth < 0) {
            lengthGrowth = 0;
        }
        // The cursor is clamped to the new text length before the shift is added.
        int cursor = selectionStart > formatMac.length() ? formatMac.length() : selectionStart;
        // Detached while setting the text, because setText would otherwise call this method again.
        fragment.getBinding().deviceInputMac.removeTextChangedListener(this);
        fragment.getBinding().deviceInputMac.setText(formatMac);
        int newSelection = cursor + lengthGrowth;
        try {
            if (newSelection > formatMac.length()) {
                fragment.getBinding().deviceInputMac.setSelection(formatMac.length());
            } else {
                fragment.getBinding().deviceInputMac.setSelection(newSelection);
            }
        } catch (IndexOutOfBoundsException e) {
            // If the selection is still rejected, the cursor goes to the end of the current text,
            // or to 0 when there is none.
            FragmentDeviceInputBinding binding = fragment.getBinding();
            CharSequence current = fragment.getBinding().deviceInputMac.getText();
            if (current != null) {
                fallbackSelection = current.length();
            }
            binding.deviceInputMac.setSelection(fallbackSelection);
            e.printStackTrace();
        }
        // Reattached so that the next keystroke is formatted.
        fragment.getBinding().deviceInputMac.addTextChangedListener(this);
    }
}
