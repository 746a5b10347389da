package app.device.ui;

import app.device.ErrorAcknowledged;
import app.device2.BaseViewModel;

import io.reactivex.functions.Consumer;

/**
 * Variant 0 relays status events, and any other variant relays messages. Both push the value to
 * the main view model before clearing it locally.
 */
public final class ViewModelConsumer implements Consumer {
    public final int variant;
    public final BaseFragment fragment;
    public final BaseViewModel viewModel;

    public ViewModelConsumer(BaseFragment fragment, BaseViewModel viewModel, int i) {
        this.variant = i;
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        int variant = this.variant;
        BaseViewModel viewModel = this.viewModel;
        BaseFragment fragment = this.fragment;
        switch (variant) {
            case 0:
                // Hands the status on to the main view model and acknowledges it locally.
                // Forwarding comes before the local acknowledgement, so the main view model
                // receives the value first.
                fragment.getMainViewModel().status().onNext(obj);
                viewModel.status().onNext(ErrorAcknowledged.INSTANCE);
                return;
            default:
                // Marks the message handled locally only after it has been passed on.
                fragment.getMainViewModel().messages().onNext(obj);
                viewModel.messages().onNext(ErrorAcknowledged.INSTANCE);
                return;
        }
    }
}
