/*
 * Drives the contextual action bar for MainActivity. It inflates selected_menu when the mode
 * starts and turns delete and edit item taps into DeviceFormMode values emitted on the view
 * model's actions stream. It emits CLOSE when the mode is destroyed, so the view model hears of
 * every end of the mode through that one stream.
 */
package app.ui;

import util.DeviceUtils;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.device2.DeviceFormMode;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.ui.activity.MainActivity;

public final class ActionModeCallback implements ActionMode.Callback {

    public final MainActivity mainActivity;

    public ActionModeCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override // android.view.ActionMode.Callback
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        DeviceUtils.requireNotNullParameter("mode", mode);
        DeviceUtils.requireNotNullParameter("item", item);
        int itemId = item.getItemId();
        MainActivity mainActivity = this.mainActivity;
        // menuAction maps to DELETE and menuActionEdit to EDIT. Any other item ID emits nothing
        // but still returns true, so the tap counts as handled.
        if (itemId != R.id.menuAction) {
            if (itemId == R.id.menuActionEdit) {
                mainActivity.getViewModel().getActions().tryEmit(DeviceFormMode.EDIT);
            }
        } else {
            mainActivity.getViewModel().getActions().tryEmit(DeviceFormMode.DELETE);
        }
        return true;
    }

    @Override // android.view.ActionMode.Callback
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        DeviceUtils.requireNotNullParameter("mode", mode);
        DeviceUtils.requireNotNullParameter("menu", menu);
        MenuInflater inflater = mode.getMenuInflater();
        DeviceUtils.checkNotNullExpressionValue("getMenuInflater(...)", inflater);
        inflater.inflate(R.menu.selected_menu, menu);
        return true;
    }

    @Override // android.view.ActionMode.Callback
    public final void onDestroyActionMode(ActionMode mode) {
        DeviceUtils.requireNotNullParameter("mode", mode);
        // The framework calls this for every way the mode ends, including its own done button, so
        // CLOSE reaches observers even when no menu item was tapped.
        this.mainActivity.getViewModel().getActions().tryEmit(DeviceFormMode.CLOSE);
    }

    @Override // android.view.ActionMode.Callback
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        DeviceUtils.requireNotNullParameter("mode", mode);
        DeviceUtils.requireNotNullParameter("menu", menu);
        // Returning false tells the framework the menu was not changed here.
        return false;
    }
}
