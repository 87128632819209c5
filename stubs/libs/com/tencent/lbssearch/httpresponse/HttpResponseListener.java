// Stand-in for the Tencent location-based search web service SDK (not served): only the members this project calls.
package com.tencent.lbssearch.httpresponse;

/** The search SDK's listener; the same contract as the map tools listener, so both are accepted by TencentSearch. */
public interface HttpResponseListener<T> extends com.tencent.map.tools.net.http.HttpResponseListener<T> {
}
