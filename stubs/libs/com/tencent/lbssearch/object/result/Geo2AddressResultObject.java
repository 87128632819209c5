// Stand-in for the Tencent location-based search web service SDK (not served): only the members this project calls.
package com.tencent.lbssearch.object.result;

/** The address found for a point. */
public class Geo2AddressResultObject {
    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        /** Street address. */
        public String address;
        public FormattedAddress formatted_addresses;
    }

    public static class FormattedAddress {
        /** A short name people use for the place, e.g. a nearby landmark. */
        public String recommend;
    }
}
