// Stand-in for RxPermissions2 (com.github.tbruyelle:rxpermissions, not served): only the members this project calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable, over the platform's own check and request: permissions already granted are
 * answered at once; the others are asked for through the activity's result registry (the system permission dialog),
 * and the answer is emitted when the user has replied.
 */
public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * One combined {@link Permission} for all the given permissions: granted when every one is granted; otherwise
     * shouldShowRequestPermissionRationale when the app may still ask again for at least one refused permission.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        // With no permissions given, this stub emits granted; RxPermissions throws
        // IllegalArgumentException instead.
        if (missing.isEmpty()) {
            return Observable.just(new Permission(true, false));
        }
        final PublishSubject<Permission> subject = PublishSubject.create();
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("rxpermissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    boolean granted = true;
                    boolean rationale = false;
                    for (String p : missing) {
                        if (!Boolean.TRUE.equals(result.get(p))
                                && ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            rationale |= activity.shouldShowRequestPermissionRationale(p);
                        }
                    }
                    subject.onNext(new Permission(granted, !granted && rationale));
                    subject.onComplete();
                });
        return subject.doOnSubscribe(d -> launcher[0].launch(missing.toArray(new String[0])));
    }
}
