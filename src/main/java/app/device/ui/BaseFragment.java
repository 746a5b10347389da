/*
 * Base class for screens that hooks into the host activity's lifecycle to obtain an
 * activity-scoped DashboardViewModel and relays events from a screen's own view model into it.
 * onAttach registers the fragment as an observer of the activity lifecycle; the ON_CREATE event
 * then sets mainViewModel, publishes the subclass's Screen when it is the current navigation
 * destination, and unregisters the observer. bindPrimary and bindSecondary subscribe
 * ViewModelConsumer instances, whose subscriptions are cleared in onDestroyView together with the
 * lazily built container, and that method also hides the soft keyboard.
 */
package app.device.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import app.device2.BaseViewModel;
import app.device2.DashboardViewModel;
import app.device.ErrorAcknowledged;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import util.DeviceUtils;

import com.bellebex.quavovia.data.model.Screen;

public abstract class BaseFragment extends Fragment implements LifecycleEventObserver {
    public static final int DEFAULT_ID;
    /**
     * Set only in onStateChanged on ON_CREATE and null until then; getMainViewModel throws while
     * it is null.
     */
    public DashboardViewModel mainViewModel;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A second disposable container, from the rxjava3 package, created on the first getValue call;
     * onDestroyView calls getValue, so it exists after the first view is destroyed even if nothing
     * else used it.
     */
    public final Lazy lazyDisposables;

    static {
        DEFAULT_ID = 0;
    }

    public BaseFragment() {
        lazyDisposables = LazyKt.lazy(io.reactivex.rxjava3.disposables.CompositeDisposable::new);
    }

    @Override
    public void onDestroyView() {
        // clear disposes the current subscriptions but leaves both containers usable, so bindings
        // made for a recreated view can still be added.
        disposables.clear();
        ((io.reactivex.rxjava3.disposables.CompositeDisposable) lazyDisposables.getValue()).clear();
        View view = getView();
        if (view != null) {
            // The service is looked up through the view's context; if the result is not an
            // InputMethodManager, the keyboard step is skipped.
            Object systemService = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager manager;
            if (systemService instanceof InputMethodManager) {
                manager = (InputMethodManager) systemService;
            } else {
                manager = null;
            }
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        super.onDestroyView();
    }

    public final DashboardViewModel getMainViewModel() {
        DashboardViewModel viewModel = mainViewModel;
        if (viewModel == null) {
            // Calling this before ON_CREATE has set mainViewModel ends in an exception rather than
            // a null result; the throw null ends the branch should throwUninitialized return.
            DeviceUtils.throwUninitialized("mainViewModel");
            throw null;
        }
        return viewModel;
    }

    // Forwards filtered status events of the view model on the main thread.
    public final void bindPrimary(BaseViewModel viewModel) {
        DeviceUtils.checkParameter("viewModel", viewModel);
        Observable source = viewModel.status().observeOn(AndroidSchedulers.mainThread());
        // ViewModelConsumer pushes ErrorAcknowledged back into this same stream after forwarding a
        // value, so without this filter the acknowledgement itself would be forwarded as well.
        Observable events = source.filter(value -> value != ErrorAcknowledged.INSTANCE);
        ViewModelConsumer consumer = new ViewModelConsumer(this, viewModel, 0);
        disposables.add(events.subscribe(consumer));
    }

    // Forwards filtered messages of the view model on the main thread.
    public final void bindSecondary(BaseViewModel viewModel) {
        DeviceUtils.checkParameter("viewModel", viewModel);
        Observable source = viewModel.messages().observeOn(AndroidSchedulers.mainThread());
        // Same filter as in bindPrimary, for the acknowledgement that ViewModelConsumer variant 1
        // pushes back into the messages stream.
        Observable events = source.filter(value -> value != ErrorAcknowledged.INSTANCE);
        ViewModelConsumer consumer = new ViewModelConsumer(this, viewModel, 1);
        disposables.add(events.subscribe(consumer));
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        Lifecycle registry = activity.getLifecycle();
                        if (registry != null) {
                            Lifecycle.State state = registry.getCurrentState();
                            // The view model is only obtained once the activity has reached at
                            // least CREATED; otherwise mainViewModel stays unset, and the observer
                            // is still removed below.
                            if (state != null && state.isAtLeast(Lifecycle.State.CREATED)) {
                                // Taking the view model from the activity's ViewModelProvider
                                // means every fragment of one activity shares the same
                                // DashboardViewModel instance.
                                mainViewModel = (DashboardViewModel) new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
                                NavDestination target = NavHostFragment.findNavController(this).getCurrentDestination();
                                // Only the fragment whose screen nav id equals the current
                                // destination id publishes its screen, so a fragment created off
                                // screen leaves the shared value alone.
                                if (target != null && target.getId() == getScreen().getCurrentNavId()) {
                                    DashboardViewModel viewModel = getMainViewModel();
                                    Screen screen = getScreen();
                                    viewModel.screen.setValue(screen);
                                }
                                FragmentActivity activity2 = getActivity();
                                if (activity2 != null) {
                                    Lifecycle registry2 = activity2.getLifecycle();
                                    if (registry2 != null) {
                                        registry2.removeObserver(this);
                                    }
                                }
                            }
                        }
                    }
                    // The observer is removed on every ON_CREATE, whether or not the view model
                    // was obtained, so this handler runs once per registration in onAttach.
                    FragmentActivity activity3 = getActivity();
                    if (activity3 != null) {
                        Lifecycle registry3 = activity3.getLifecycle();
                        if (registry3 != null) {
                            registry3.removeObserver(this);
                        }
                    }
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        DeviceUtils.checkParameter("context", context);
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Lifecycle registry = activity.getLifecycle();
            if (registry != null) {
                // Adding an observer to a lifecycle that is already past CREATED replays ON_CREATE
                // to it, so onStateChanged still runs when the activity was created earlier.
                registry.addObserver(this);
            }
        }
    }

    public BaseFragment(int layoutId) {
        super(layoutId);
        // lazyDisposables is built here as well because onDestroyView reads it no matter which
        // constructor was used.
        lazyDisposables = LazyKt.lazy(io.reactivex.rxjava3.disposables.CompositeDisposable::new);
    }

    /**
     * Supplies the screen whose nav id onStateChanged compares with the current destination before
     * publishing it.
     */
    public abstract Screen getScreen();
}
