// Stand-in for the Tencent location-based search web service SDK (not served): only the members this project calls.
package com.tencent.lbssearch.object.result;

/** Input suggestions (the app only uses the item type). */
public class SuggestionResultObject {
    public static class SuggestionData {
        public String title;
        public String address;
    }
}
