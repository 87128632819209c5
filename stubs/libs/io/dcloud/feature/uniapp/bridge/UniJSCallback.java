// Stand-in for the uni-app SDK (the host program, not served): only the members this project calls.
package io.dcloud.feature.uniapp.bridge;

/** A JS callback handed to a module method; the host implements it. */
public interface UniJSCallback {
    void invoke(Object data);
}
