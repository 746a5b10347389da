package app.device.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.U_2;

import activity.HostActivity;
import app.device2.BaseViewModel;
import app.device2.DashboardViewModel;
import disposables.DisposableBag;
import fragment.FragmentHost;
import lazy.LazyValue;
import nav.NavTarget;
import navigation.NavigationHelper;
import observers.ConsumerObserver;
import operators.FilteredSource;
import operators.ObserveOnSource;
import reactive.EventSource;
import schedulers.MainThreadScheduler;
import support.BundleVerifier;
import support.EventFilter;
import support.ViewModelFactoryProvider;
import util.DeviceUtils;

import com.bellebex.quavovia.data.model.Screen;

/**
 * Base for screens. It observes the host activity's lifecycle from attach until its first
 * ON_CREATE, and there fetches the shared main view model. It disposes its subscriptions and hides
 * the keyboard when the view is destroyed.
 */
public abstract class BaseFragment extends FragmentHost implements LifecycleEventObserver {
    public static final int DEFAULT_ID;
    public DashboardViewModel mainViewModel;
    public final DisposableBag disposables = new DisposableBag();
    public final LazyValue lazyDisposables;

    static {
        DEFAULT_ID = 0;
    }

    public BaseFragment() {
        BundleVerifier.lazyOf(DisposableFactories.DEFAULT);
        lazyDisposables = BundleVerifier.lazyOf(DisposableFactories.DISPOSABLES);
    }

    @Override
    public void onDestroyView() {
        // Both bags are cleared, so subscriptions made for this view end with it.
        disposables.disposeAll();
        ((DisposableBag) lazyDisposables.getValue()).disposeAll();
        // Without a root view, no keyboard is hidden.
        View view = rootView;
        if (view != null) {
            Object systemService = view.getContext().getSystemService("input_method");
            InputMethodManager manager;
            // A missing or unexpected service is treated as null and skipped.
            if (systemService instanceof InputMethodManager) {
                manager = (InputMethodManager) systemService;
            } else {
                manager = null;
            }
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        superCalled = true;
    }

    public final DashboardViewModel getMainViewModel() {
        DashboardViewModel viewModel = mainViewModel;
        // mainViewModel is set only in onStateChanged, so reading it earlier throws.
        if (viewModel == null) {
            DeviceUtils.throwUninitialized("mainViewModel");
            throw null;
        }
        return viewModel;
    }

    // Forwards filtered status events of the view model on the main thread.
    public final void bindPrimary(BaseViewModel viewModel) {
        DeviceUtils.checkParameter("viewModel", viewModel);
        ObserveOnSource source = viewModel.status().observeOn(MainThreadScheduler.get());
        EventFilter filter = new EventFilter(3);
        EventSource events = new FilteredSource(source, filter, 0);
        ViewModelConsumer consumer = new ViewModelConsumer(this, viewModel, 0);
        ConsumerObserver observer = new ConsumerObserver(consumer);
        events.subscribe(observer);
        // Added to the bag so that onDestroyView ends the subscription.
        disposables.add(observer);
    }

    // Forwards filtered messages of the view model on the main thread.
    public final void bindSecondary(BaseViewModel viewModel) {
        DeviceUtils.checkParameter("viewModel", viewModel);
        ObserveOnSource source = viewModel.messages().observeOn(MainThreadScheduler.get());
        EventFilter filter = new EventFilter(4);
        EventSource events = new FilteredSource(source, filter, 0);
        ViewModelConsumer consumer = new ViewModelConsumer(this, viewModel, 1);
        ConsumerObserver observer = new ConsumerObserver(consumer);
        events.subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Only ON_CREATE does any work.
        switch (event) {
            case ON_CREATE:
                {
                    HostActivity activity = getHostActivity();
                    if (activity != null) {
                        LifecycleRegistry registry = activity.lifecycleRegistry;
                        if (registry != null) {
                            Lifecycle.State state = registry.d;
                            // The shared view model is fetched only once the host has reached at
                            // least CREATED.
                            if (state != null && state.isAtLeast(Lifecycle.State.CREATED)) {
                                mainViewModel = (DashboardViewModel) new ViewModelFactoryProvider(requireHostActivity()).get(DashboardViewModel.class);
                                NavTarget target = NavigationHelper.findNavController(this).getCurrentTarget();
                                // The screen is published only if the navigation controller's
                                // current target is this screen.
                                if (target != null && target.id == getScreen().getCurrentNavId()) {
                                    DashboardViewModel viewModel = getMainViewModel();
                                    Screen screen = getScreen();
                                    ((U_2) viewModel.currentScreen.getValue()).k(screen);
                                }
                                HostActivity activity2 = getHostActivity();
                                if (activity2 != null) {
                                    LifecycleRegistry registry2 = activity2.lifecycleRegistry;
                                    if (registry2 != null) {
                                        registry2.removeObserver(this);
                                    }
                                }
                            }
                        }
                    }
                    // The fragment unregisters whether or not the view model was fetched, so the
                    // handler runs at most once per attach. If the host was not yet CREATED,
                    // mainViewModel stays unset.
                    HostActivity activity3 = getHostActivity();
                    if (activity3 != null) {
                        LifecycleRegistry registry3 = activity3.lifecycleRegistry;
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
        HostActivity activity = getHostActivity();
        if (activity != null) {
            LifecycleRegistry registry = activity.lifecycleRegistry;
            if (registry != null) {
                // Registered on every attach; onStateChanged unregisters after the first
                // ON_CREATE.
                registry.addObserver(this);
            }
        }
    }

    /**
     * Passes the layout id up; the lazy setup must match the no-argument constructor.
     */
    public BaseFragment(int layoutId) {
        super(layoutId);
        BundleVerifier.lazyOf(DisposableFactories.DEFAULT);
        lazyDisposables = BundleVerifier.lazyOf(DisposableFactories.DISPOSABLES);
    }

    public abstract Screen getScreen();
}
