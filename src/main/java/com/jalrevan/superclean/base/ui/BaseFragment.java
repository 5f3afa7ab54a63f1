/*
 * Base for the app's fragments; it drives a set of hooks from the fragment lifecycle. onCreate
 * runs onCreateInner, then onFragmentInit. onViewCreated binds views, may register with EventBus,
 * then runs initView and onViewReady. lazyInited keeps lazyInit to once per view and is reset in
 * onDestroyView, so a recreated view loads again. start and pop give add-and-hide navigation on
 * the parent fragment manager.
 */
package com.jalrevan.superclean.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Inflates getLayoutId, binds the views, registers with EventBus when the fragment has
 * {@code @Subscribe} methods, then runs initView and onViewReady. onLazyInitView and initData run
 * at once, or on the first resume when isLazyLoad (and not isAutoLoad).
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * Records whether this instance registered, so onDestroyView unregisters only in that case.
     */
    private boolean registered;
    private boolean lazyInited;
    /**
     * Kept from onViewCreated so that a lazyInit delayed to onResume still gets the saved state.
     */
    private Bundle savedState;
    private FragmentAnimator fragmentAnimator;

    public abstract int getLayoutId();

    public void initView(View view) {
    }

    public void onCreateInner(@Nullable Bundle savedInstanceState) {
    }

    public void onFragmentInit(@Nullable Bundle savedInstanceState) {
    }

    public void onViewReady(@Nullable Bundle savedInstanceState) {
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public void onPauseInner() {
    }

    public void onDestroyInner() {
    }

    public boolean isLazyLoad() {
        return false;
    }

    /**
     * Matters only when isLazyLoad is true; returning true then loads at view creation, like a
     * non-lazy fragment.
     */
    public boolean isAutoLoad() {
        return false;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Return true to consume the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateInner(savedInstanceState);
        onFragmentInit(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
            registered = true;
        }
        savedState = savedInstanceState;
        initView(view);
        onViewReady(savedInstanceState);
        // Non-lazy fragments load here, so the later onResume finds lazyInited set and skips the
        // load; lazy ones wait for that first resume.
        if (!isLazyLoad() || isAutoLoad()) {
            lazyInit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also loads again after the view is recreated, because onDestroyView clears the
        // flag.
        if (!lazyInited) {
            lazyInit();
        }
    }

    private void lazyInit() {
        lazyInited = true;
        onLazyInitView(savedState);
        initData(savedState);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseInner();
    }

    @Override
    public void onDestroyView() {
        // Unregistration is tied to the view, matching registration in onViewCreated, so a
        // recreated view registers afresh.
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        lazyInited = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        onDestroyInner();
        super.onDestroy();
    }

    private boolean hasSubscriber() {
        // Scans declared methods of the concrete class and each superclass below BaseFragment.
        // EventBus throws when registering a class with no @Subscribe method, and this check
        // avoids that.
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the fragment over this one, in this fragment's container, on the back stack.
     */
    public void start(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        if (fragmentAnimator != null) {
            ft.setCustomAnimations(fragmentAnimator.getEnter(), fragmentAnimator.getExit(),
                    fragmentAnimator.getEnter(), fragmentAnimator.getExit());
        }
        // Adds rather than replaces and hides this fragment, so its view and state stay. Back or
        // pop reverses the add and shows this fragment again. getId is this fragment's container
        // id, and the new fragment's class name names the back-stack entry.
        ft.add(getId(), fragment).hide(this).addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
    }

    public void pop() {
        // Pops the newest entry on the parent's back stack, which need not be one this fragment
        // started.
        getParentFragmentManager().popBackStack();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }
}
