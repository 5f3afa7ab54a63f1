/*
 * Base for the app's activities. onCreate points the three context fields at this activity,
 * inflates getLayoutId and binds views before any hook runs. onDestroy unregisters with the same
 * useEventBus answer and disposes all Rx subscriptions collected through addDisposable. Back
 * presses pass through handleBackPressed and onBack, which let the top visible BaseFragment act
 * first. The fragment helpers replace a container's contents or look up a fragment by class.
 */
package com.jalrevan.superclean.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Sets the layout, binds views, then runs loadIntentData, initViews, initData and initListeners.
 * Keeps the activity's disposables and fragment navigation, and registers with EventBus when
 * useEventBus says so.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * mContext, context and activity all refer to this activity; they are null until onCreate
     * runs.
     */
    protected Context mContext;
    protected Context context;
    protected Activity activity;
    /**
     * After dispose in onDestroy, a later addDisposable disposes the new subscription at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private FragmentAnimator fragmentAnimator;

    public abstract int getLayoutId();

    public void loadIntentData() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initListeners() {
    }

    /**
     * Must give the same answer in onCreate and onDestroy, since registering and unregistering
     * each ask it.
     */
    public boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        activity = this;
        setContentView(getLayoutId());
        // Not unbound on destroy: the popups' delayed tasks still reach these views afterwards.
        ButterKnife.bind(this);
        if (useEventBus()) {
            // Registration comes before the init hooks, so their code runs with the subscriber
            // already active.
            EventBus.getDefault().register(this);
        }
        loadIntentData();
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        disposables.dispose();
        super.onDestroy();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onBackPressed() {
        // Going through handleBackPressed lets subclasses override either layer.
        handleBackPressed();
    }

    public void handleBackPressed() {
        onBack();
    }

    /**
     * The topmost visible fragment may consume back; otherwise the back stack pops or the
     * activity closes.
     */
    public void onBack() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Walks from the end of the list, the most recently added first, and stops at the first
        // visible BaseFragment; if that fragment declines, no fragment below it is asked.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && fragment.isVisible()) {
                if (((BaseFragment) fragment).onBackPressed()) {
                    return;
                }
                break;
            }
        }
        // The framework pops the back stack if it has entries, otherwise it finishes the activity.
        super.onBackPressed();
    }

    public <T extends Fragment> T findFragment(Class<T> cls) {
        // Returns the first match in fragment manager order, or null when none matches. Only this
        // activity's top-level fragments are searched, not child fragments.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        return null;
    }

    public void loadRootFragment(int containerId, Fragment fragment) {
        loadRootFragment(containerId, fragment, false, false);
    }

    /**
     * Puts the fragment into the container, replacing what it holds.
     */
    public void loadRootFragment(int containerId, Fragment fragment, boolean addToBackStack, boolean allowAnimation) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (allowAnimation && fragmentAnimator != null) {
            ft.setCustomAnimations(fragmentAnimator.getEnter(), fragmentAnimator.getExit(),
                    fragmentAnimator.getEnter(), fragmentAnimator.getExit());
        }
        // replace removes every fragment in that container. With the back stack, the removed
        // fragments are kept for reversal instead of destroyed.
        ft.replace(containerId, fragment);
        if (addToBackStack) {
            // The class name serves as the back-stack entry name.
            ft.addToBackStack(fragment.getClass().getName());
        }
        // Allowing state loss lets a commit after onSaveInstanceState go through instead of
        // throwing, though it may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Animations for the fragments loaded after this call.
     */
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }
}
