/*
 * Base class for the app's screens that ties view-model streams and a shared MainViewModel to the
 * fragment lifecycle. onAttach subscribes the fragment to its activity's lifecycle. On the
 * ON_CREATE event it fetches the activity-scoped MainViewModel, uses the navigation back stack to
 * decide whether to publish this screen, then unsubscribes. Subclasses call bindStateFlow and
 * bindEventFlow, which put their observers in disposables; onDestroyView disposes those observers
 * and hides the keyboard. getMainViewModel works only after the ON_CREATE handling has assigned
 * mainViewModel.
 */
package com.bellebex.quavovia.ui.fragment;

import schedulers.CoroutineDispatchers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.p0_2;

import disposables.DisposableBag;

import com.bellebex.quavovia.data.model.Screen;

import checks.Preconditions;

import navigation.NavDestinationEntry;

import java.util.Iterator;

import initializers.UnitObject;

import operators.MappedSingle;
import operators.SchedulerHandle;

import providers.ThreadPolicy;
import providers.ViewModelProvider;

import callbacks.ViewModelCallback;

import navhost.NavControllerProvider;

import presentation.BaseViewModel;
import presentation.MainViewModel;

import lazy.LazyValue;

import collections.NavBackStack;

import observables.ObservableSource;

import observers.DisposableObserver;

public abstract class BaseFragment extends Fragment implements LifecycleEventObserver
{
	public static final int UNSET = 0;
	
	/**
	 * Collects the observers created by bindStateFlow and bindEventFlow and is cleared in
	 * onDestroyView, so these subscriptions last only as long as the view.
	 */
	public final DisposableBag disposables = new DisposableBag();
	public final LazyValue lazyDisposables = new LazyValue(UnitObject.INSTANCE);
	/**
	 * ViewModelProvider is scoped to the activity, so every fragment of that activity gets the
	 * same instance; it is assigned in onStateChanged and read through getMainViewModel.
	 */
	public MainViewModel mainViewModel;
	
	public BaseFragment()
	{
	}
	
	@Override
	public void onDestroyView()
	{
		// Both bags are cleared before super.onDestroyView, so a view created later starts with no
		// subscriptions left over from the old one.
		disposables.clear();
		((DisposableBag) lazyDisposables.getValue()).clear();
		// Hide the soft keyboard while the view is still attached
		View view = getView();
		if (view != null)
		{
			Object systemService = view.getContext().getSystemService("input_method");
			// If the service is not an InputMethodManager, manager stays null and the keyboard
			// step is skipped.
			InputMethodManager manager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
			if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		super.onDestroyView();
	}
	
	public abstract Screen getScreen();
	
	public final MainViewModel getMainViewModel()
	{
		if (mainViewModel != null) return mainViewModel;
		Preconditions.throwUninitialized("mainViewModel");
		// Reached only if throwUninitialized returns, and it keeps the method from ever returning
		// without a view model.
		throw null;
	}
	
	/**
	 * Subscribes to the view model's schedulers stream on the dispatcher from CoroutineDispatchers
	 * and routes items to a ViewModelCallback in mode 0. Calling it twice creates two
	 * subscriptions, and both are ended in onDestroyView.
	 */
	public final void bindStateFlow(BaseViewModel viewModel)
	{
		Preconditions.checkNotNull("viewModel", viewModel);
		SchedulerHandle source = viewModel.getSchedulers().on(CoroutineDispatchers.get());
		ThreadPolicy threadPolicy = new ThreadPolicy(3);
		ObservableSource observable = new MappedSingle(source, threadPolicy, 0);
		ViewModelCallback callback = new ViewModelCallback(this, viewModel, 0);
		DisposableObserver observer = new DisposableObserver(callback);
		observable.subscribe(observer);
		disposables.add(observer);
	}
	
	/**
	 * Builds the same pipeline as bindStateFlow, but over the events stream, with a different
	 * ThreadPolicy value and callback mode 1.
	 */
	public final void bindEventFlow(BaseViewModel viewModel)
	{
		Preconditions.checkNotNull("viewModel", viewModel);
		SchedulerHandle source = viewModel.getEvents().on(CoroutineDispatchers.get());
		ThreadPolicy threadPolicy = new ThreadPolicy(4);
		ObservableSource observable = new MappedSingle(source, threadPolicy, 0);
		ViewModelCallback callback = new ViewModelCallback(this, viewModel, 1);
		DisposableObserver observer = new DisposableObserver(callback);
		observable.subscribe(observer);
		disposables.add(observer);
	}
	
	@Override
	public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event)
	{
		switch (event)
		{
			case ON_CREATE:
			{
				// Setup runs only once the activity has reached CREATED; a null activity or
				// lifecycle skips it.
				ComponentActivity activity = getActivity();
				if ((activity != null) && (activity.getLifecycle() != null) && (activity.getLifecycle().getCurrentState() != null) && (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)))
				{
					ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
					mainViewModel = (MainViewModel) viewModelProvider.get(MainViewModel.class);
					NavBackStack backStack = NavControllerProvider.findNavController(BaseFragment.this).backStack;
					// The screen is set when this fragment is on top, or when no back stack entry belongs to it
					boolean shouldSetScreen = true;
					// Example: entries A then B with B on top. If the screen's nav id is A, the
					// top check fails, A is found lower, and the screen is not published. If the
					// id is B, or is absent from the stack, the screen is published.
					if (((NavDestinationEntry) backStack.peek()).destination.id != getScreen().getCurrentNavId())
					{
						if (!backStack.isEmpty())
						{
							Iterator iterator = backStack.iterator();
							while (iterator.hasNext())
							{
								if (((NavDestinationEntry) iterator.next()).destination.id == getScreen().getCurrentNavId())
								{
									shouldSetScreen = false;
									break;
								}
							}
						}
					}
					if (shouldSetScreen)
					{
						MainViewModel viewModel = getMainViewModel();
						Screen screen = getScreen();
						Preconditions.checkNotNull("screen", screen);
						((p0_2) viewModel.screenLiveData.getValue()).l(screen);
					}
					ComponentActivity activity2 = getActivity();
					if (activity2 != null)
					{
						Lifecycle lifecycle = activity2.getLifecycle();
						if (lifecycle != null)
						{
							lifecycle.removeObserver(this);
						}
					}
				}
				// This removal runs even when the check above fails, so the observer is detached
				// after the first ON_CREATE and setup is never retried.
				ComponentActivity activity2 = getActivity();
				if (activity2 != null)
				{
					Lifecycle lifecycle = activity2.getLifecycle();
					if (lifecycle != null)
					{
						lifecycle.removeObserver(this);
					}
				}
			}
			// No other event needs work, and ON_CREATE also falls through to this break.
			case ON_START:
			case ON_RESUME:
			case ON_PAUSE:
			case ON_STOP:
			case ON_DESTROY:
			case ON_ANY:
			default:
				break;
		}
	}
	
	@Override
	public void onAttach(Context context)
	{
		Preconditions.checkNotNull("context", context);
		super.onAttach(context);
		ComponentActivity componentActivity = getActivity();
		if (componentActivity != null)
		{
			Lifecycle lifecycle = componentActivity.getLifecycle();
			if (lifecycle != null)
			{
				// A lifecycle that is already CREATED or later replays ON_CREATE to a newly added
				// observer, so setup also runs for fragments attached after the activity was
				// created.
				lifecycle.addObserver(this);
			}
		}
	}
	
	/**
	 * Passes the layout to Fragment, whose default onCreateView inflates it.
	 */
	public BaseFragment(int layoutId)
	{
		super(layoutId);
	}
	
}
