// Stand-in for the uni-app SDK (the host program, not served): only the members this project calls.
package io.dcloud.feature.uniapp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host's page instance a module runs in: gives the host Activity as context and records the global events
 * fired to the JS side (name + params), so a host run or a test can show them.
 */
public class AbsSDKInstance {
    private final Context context;
    private final List<Object[]> firedEvents = new ArrayList<>();

    public AbsSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        firedEvents.add(new Object[]{eventName, params});
    }

    /** Each entry: {event name, params map or null}. */
    public List<Object[]> getFiredEvents() {
        return firedEvents;
    }
}
