/*
 * This stub registers a new launcher with the activity's result registry on each request, launches
 * it on subscribe and unregisters it when the stream ends.
 */
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Stand-in for the RxPermissions library: requests runtime permissions for a fragment and emits
 * whether all of them were granted. Permissions already held are answered at once.
 */
public class RxPermissions {
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // An empty permission list gives true here, while RxPermissions rejects it with an
            // IllegalArgumentException.
            return Observable.just(true);
        }
        PublishSubject<Boolean> result = PublishSubject.create();
        ActivityResultLauncher<String[]> launcher = fragment.requireActivity().getActivityResultRegistry()
                .register("rx_permissions_" + System.nanoTime(), new ActivityResultContracts.RequestMultiplePermissions(),
                        answers -> {
                            boolean all = !answers.isEmpty();
                            for (Map.Entry<String, Boolean> answer : answers.entrySet()) {
                                all &= Boolean.TRUE.equals(answer.getValue());
                            }
                            result.onNext(all);
                            result.onComplete();
                        });
        return result.doOnSubscribe(d -> launcher.launch(permissions)).doFinally(launcher::unregister);
    }
}
